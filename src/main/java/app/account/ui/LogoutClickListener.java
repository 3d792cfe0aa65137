/*
 * Closes the current user account after the player confirms. A click posts a confirmation dialog
 * to the shared dialog handler. Confirming sends the close request and, on success, returns to the
 * login screen; dismissing the dialog does nothing.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;

import cn.tellaza.app.LoginActivity;
import cn.tellaza.app.UserActivity;
import cn.tellaza.base.ResponseVo;

import app.common.util.ConfirmCallback;
import app.account.util.ConfirmDialog;
import app.common.util.DialogUtil;
import app.common.util.HttpClient;
import app.common.util.ResponseCallback;

public class LogoutClickListener implements View.OnClickListener {

    public final UserActivity activity;

    @Override
    public void onClick(View view) {
        // Posted through DialogUtil.handler, so the dialog appears on that handler's thread after
        // this click returns.
        DialogUtil.handler.post(new ConfirmDialog(activity, "确认要注销当前帐号，当前帐号下的所有数据将被清空。", false, new ConfirmCallback() {
            @Override
            public void confirm() {
                // onFinish hides the loading indicator, on success or failure.
                activity.showLoading();
                // Posts with a null body; the endpoint path alone selects the close action.
                HttpClient.ApiClient.post(activity, "/user/user/close", null, new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseVo responseVo) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // If a login screen is already in this task, CLEAR_TOP closes every screen
                        // above it, including this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }

                    @Override
                    public void onFinish(ResponseVo responseVo) {
                        activity.hideLoading();
                    }
                });
            }

            @Override
            public void close() {

            }
        }));

    }
    public LogoutClickListener(UserActivity activity) {
        this.activity = activity;
    }
}
