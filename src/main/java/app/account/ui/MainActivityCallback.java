/*
 * Response callback for the main screen that only hides its loading indicator when a request
 * finishes. Success and failure are both ignored, so the response data goes unused here.
 */
package app.account.ui;

import cn.tellaza.app.MainActivity;
import cn.tellaza.base.ResponseVo;

import app.common.util.ResponseCallback;

public class MainActivityCallback implements ResponseCallback {
    public final MainActivity activity;

    public MainActivityCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onFinish(ResponseVo vo) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(ResponseVo vo) {
    }
}
