/*
 * Switches the user screen to column 1 when clicked; ShowColumnTwoListener does the same for
 * column 2.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.UserActivity;

public class ShowColumnOneListener implements View.OnClickListener{

    public final UserActivity activity;

    @Override
    public void onClick(View view) {
        activity.showColumn(1);
    }

    public ShowColumnOneListener(UserActivity activity) {
        this.activity = activity;
    }
}
