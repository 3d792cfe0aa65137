/*
 * Builds an update prompt whose positive button opens the download url; show must be called to
 * display it.
 */
package app.core.update;

import android.app.AlertDialog;
import android.content.Context;

import com.tencent.ysdk.shell.framework.jump.JumpHelper;

/**
 * Offers a newer version; type 2 is a forced update without a later button.
 */
public class UpdateDialog {
    public static final int TYPE_FORCE = 2;

    public final AlertDialog dialog;

    public UpdateDialog(Context context, int ver, String verName, String message, String url, int type, boolean cancelable) {
        // A forced update can never be dismissed by back or an outside tap, even when cancelable
        // is true; other types follow cancelable.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + verName)
                .setMessage(message)
                .setCancelable(cancelable && type != TYPE_FORCE)
                .setPositiveButton("立即更新", (d, which) -> JumpHelper.openUrl(context, url));
        if (type != TYPE_FORCE) {
            builder.setNegativeButton("以后再说", null);
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
