/*
 * Builds and shows a two-button alert when run, so it can be posted to a Handler; the positive
 * button calls callback.confirm and the negative calls callback.close.
 */
package app.account.util;

import android.app.AlertDialog;
import android.content.Context;

import app.common.util.ConfirmCallback;

/**
 * Shows a confirm/cancel dialog when run; posted to the main thread by DialogUtil.
 */
public class ConfirmDialog implements Runnable {
    public final Context context;
    public final String message;
    /**
     * When true, back or an outside tap dismisses the dialog without calling either callback
     * method.
     */
    public final boolean cancelable;
    public final ConfirmCallback callback;

    public ConfirmDialog(Context context, String message, boolean cancelable, ConfirmCallback callback) {
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", (dialog, which) -> callback.confirm())
                .setNegativeButton("取消", (dialog, which) -> callback.close())
                .show();
    }
}
