/*
 * Small UI helpers for toasts and alert dialogs; only showConfirm moves to the main thread,
 * through the shared main-looper handler.
 */
package app.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.account.util.ConfirmDialog;

public class DialogUtil {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once, so call it on the main thread, as HttpClient.post does from its handler.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message with a single OK button.
     */
    public static void show(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    public static void showConfirm(Context context, String message, ConfirmCallback callback) {
        handler.post(new ConfirmDialog(context, message, false, callback));
    }
}
