/*
 * Switches the user screen to column 2 on click, the counterpart of ShowColumnOneListener, which
 * selects column 1.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.UserActivity;

public class ShowColumnTwoListener implements View.OnClickListener{

    public final UserActivity activity;

    @Override
    public void onClick(View view) {
        activity.showColumn(2);
    }

    public ShowColumnTwoListener(UserActivity activity) {
        this.activity = activity;
    }
}
