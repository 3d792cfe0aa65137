/*
 * Reads the Android ID into the static deviceId and hands it to the callback synchronously.
 */
package cn.tellaza.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads this device's ids for the device report.
 */
public class DemoHelper {
    public static String deviceId;

    public final Callback callback;

    public DemoHelper(Callback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onIdsValid(deviceId);
    }

    public interface Callback {
        /**
         * Default no-op, so a callback can ignore the result.
         */
        default void onIdsValid(String ids) {
        }
    }
}
