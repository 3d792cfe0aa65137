/*
 * Starts the account screen when the bound view is clicked.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;

import cn.tellaza.app.AccountActivity;
import cn.tellaza.app.MainActivity;

public class AccountPageClickListener implements View.OnClickListener{

    public final MainActivity activity;

    public AccountPageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AccountActivity.class);
        // CLEAR_TOP closes any screens stacked above an existing account screen in this task
        // rather than piling another one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
