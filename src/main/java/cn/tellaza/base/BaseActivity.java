/*
 * Keeps one ProgressDialog per screen, created on first use and reused; the auto-hide is a delayed
 * post of the same hideLoading runnable, so each new showLoading cancels any pending hide first.
 */
package cn.tellaza.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.shell.framework.jump.JumpHelper;

import app.common.config.AppConfig;

/**
 * Shared screen helpers: the loading view, tap debounce and the column/article pages.
 */
public class BaseActivity extends Activity {
    public static final long CLICK_INTERVAL = 1000;

    public ProgressDialog loading;
    public long lastClickTime;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One stored instance, because removeCallbacks only cancels posts of this same object.
     */
    public final Runnable hideLoading = this::hideLoading;

    public void showLoading() {
        showLoading("加载中");
    }

    public void showLoading(String text) {
        handler.removeCallbacks(hideLoading);
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(text);
        // Showing a dialog on a finishing activity can fail as its window goes away, so it is
        // skipped then.
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void showLoading(String text, long autoHideMs) {
        showLoading(text);
        handler.postDelayed(hideLoading, autoHideMs);
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * False for a tap that comes within CLICK_INTERVAL of the last accepted one.
     */
    public boolean singleClick() {
        long now = System.currentTimeMillis();
        // E.g. last accepted tap at 5000 ms: a tap at 5600 is rejected and does not move
        // lastClickTime; one at 6000 is accepted.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public void showColumn(int id) {
        // E.g. id 7 opens apiUrl + "column/7"; showArticle builds "article/" urls the same way.
        JumpHelper.openUrl(this, AppConfig.apiUrl + "column/" + id);
    }

    public void showArticle(int id) {
        JumpHelper.openUrl(this, AppConfig.apiUrl + "article/" + id);
    }
}
