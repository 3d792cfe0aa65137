// Stand-in for the TapTap anti-addiction SDK (a sign-in service not available here): result callback.
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extra);
}
