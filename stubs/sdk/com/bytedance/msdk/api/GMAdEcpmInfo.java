// Stand-in for the GroMore ad SDK (a service not available here): price info of a loaded ad, built from its ad unit.
package com.bytedance.msdk.api;

import java.util.UUID;

public class GMAdEcpmInfo {
    private final String ritId;
    private final String requestId = UUID.randomUUID().toString();

    public GMAdEcpmInfo(String adUnitId) {
        ritId = adUnitId;
    }

    public String getAdNetworkPlatformName() {
        return "stub";
    }

    public String getCustomAdNetworkPlatformName() {
        return "stub";
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public String getPreEcpm() {
        return "300";
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLevelTag() {
        return "";
    }

    public String getErrorMsg() {
        return "";
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public int getReqBiddingType() {
        return 0;
    }
}
