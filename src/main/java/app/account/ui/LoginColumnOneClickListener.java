/*
 * Switches the login screen to column 1 on click; LoginTabOneClickListener makes the same call.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.LoginActivity;

public class LoginColumnOneClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginColumnOneClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showColumn(1);
    }
}
