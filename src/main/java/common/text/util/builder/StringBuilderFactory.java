/*
 * Logs an error, appending its message to the caller's prefix builder in place.
 */
package common.text.util.builder;

import android.util.Log;

public class StringBuilderFactory {
    public static void logError(Throwable e, StringBuilder prefix, String tag) {
        Log.e(tag, prefix.append(e.getMessage()).toString(), e);
    }
}
