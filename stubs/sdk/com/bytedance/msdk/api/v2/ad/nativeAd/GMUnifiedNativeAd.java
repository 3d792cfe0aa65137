// Stand-in for the GroMore ad SDK (a service not available here): native ads load at once.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onAdLoadedFail(new AdError(40001, "ad unit id is empty"));
            return;
        }
        List<GMNativeAd> ads = new ArrayList<>();
        // Always returns exactly adCount ads, synchronously, whereas GroMore may fill fewer after
        // a network request.
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new GMNativeAd(context, slot.height));
        }
        callback.onAdLoaded(ads);
    }
}
