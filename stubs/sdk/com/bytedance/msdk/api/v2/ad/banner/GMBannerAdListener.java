// Stand-in for the GroMore ad SDK (a service not available here): banner show listener.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdLeftApplication();

    void onAdOpened();

    void onAdClosed();
}
