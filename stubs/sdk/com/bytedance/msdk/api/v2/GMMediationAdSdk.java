// Stand-in for the GroMore ad SDK (a service not available here): the config counts as loaded once initialize ran.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static GMAdConfig config;
    private static boolean initialized;
    private static final List<GMSettingConfigCallback> waiting = new ArrayList<>();

    /**
     * initialize marks the config loaded at once, unlike GroMore, which fetches it over the
     * network first.
     */
    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        initialized = true;
        List<GMSettingConfigCallback> list = new ArrayList<>(waiting);
        waiting.clear();
        for (GMSettingConfigCallback callback : list) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return initialized;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (initialized) {
            callback.configLoad();
        } else {
            waiting.add(callback);
        }
    }
}
