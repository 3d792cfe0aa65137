/*
 * Opens the withdrawal log screen from the account screen. A click builds an explicit intent for
 * AccountLogActivity and starts it from the stored activity.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;

import cn.tellaza.app.AccountActivity;
import cn.tellaza.app.AccountLogActivity;

public class AccountLogOpenClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public AccountLogOpenClickListener(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AccountLogActivity.class);
        activity.startActivity(intent);
    }
}
