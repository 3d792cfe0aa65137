// Stand-in for the TapTap anti-addiction SDK (a sign-in service not available here): startup lets the player play (code 500).
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.Config;

public class AntiAddictionUIKit {
    private static AntiAddictionUICallback callback;

    public static void init(Activity activity, Config config, AntiAddictionUICallback uiCallback) {
        callback = uiCallback;
    }

    public static void startup(Activity activity, String userIdentifier) {
        AntiAddictionUICallback cb = callback;
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onCallback(500, null));
        }
    }

    public static void exit() {
        callback = null;
    }
}
