// Stand-in for the GroMore ad SDK (a service not available here): config-loaded callback.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
