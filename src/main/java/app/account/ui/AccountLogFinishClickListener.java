/*
 * Closes the withdrawal log screen on click by calling finish on the stored activity.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.AccountLogActivity;

public class AccountLogFinishClickListener implements View.OnClickListener {
    public final AccountLogActivity activity;

    public AccountLogFinishClickListener(final AccountLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
