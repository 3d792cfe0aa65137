/*
 * Switches the login screen to column 2 on click; LoginTabTwoClickListener makes the same call.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.LoginActivity;

public class LoginColumnTwoClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginColumnTwoClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showColumn(2);
    }
}
