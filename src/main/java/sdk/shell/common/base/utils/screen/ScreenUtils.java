/*
 * Returns the context's current orientation constant from its resource configuration.
 */
package sdk.shell.common.base.utils.screen;

import android.content.Context;

public class ScreenUtils {
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
