/*
 * Writes an info-level message to the Android log under the given tag.
 */
package sdk.shell.common.base.utils.log;

import android.util.Log;

public class LogUtils {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
