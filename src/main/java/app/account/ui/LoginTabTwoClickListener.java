/*
 * Switches the login screen to column 2 on click, the same call that LoginColumnTwoClickListener
 * makes.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.LoginActivity;

public class LoginTabTwoClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginTabTwoClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showColumn(2);
    }
}
