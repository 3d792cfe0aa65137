/*
 * Switches the login screen to column 1 on click, the same call that LoginColumnOneClickListener
 * makes.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.LoginActivity;

public class LoginTabOneClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginTabOneClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showColumn(1);
    }
}
