/*
 * Opens the user screen from the main screen when the bound view is clicked.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;

import cn.tellaza.app.MainActivity;
import cn.tellaza.app.UserActivity;

public class UserPageClickListener implements View.OnClickListener{

    public final MainActivity activity;

    public UserPageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserActivity.class);
        // CLEAR_TOP closes screens above an existing user screen in this task instead of stacking
        // a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
