/*
 * Shows a non-cancelable progress dialog at once and returns it; the back key can't close it, so
 * the caller must dismiss it.
 */
package app.core.widget;

import android.app.Activity;
import android.app.Dialog;

import cn.tellaza.alpha.R;

public class UiUtils {
    /**
     * Shows the login progress dialog (progressBar and tv_progress).
     */
    public static Dialog createProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
