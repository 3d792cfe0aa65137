/*
 * Closes the account screen when the view it is attached to is clicked, by calling finish on the
 * stored activity.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.AccountActivity;

public class AccountFinishClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public AccountFinishClickListener(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
