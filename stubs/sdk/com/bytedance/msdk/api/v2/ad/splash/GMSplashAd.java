// Stand-in for the GroMore ad SDK (a service not available here): a splash that loads at once and shows a placeholder for one second.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Collections;
import java.util.List;

public class GMSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private GMAdEcpmInfo ecpm;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the slot and answers before returning. Loading fails only when the ad unit id is
     * empty. The SDK instead loads over the network and answers later.
     */
    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onSplashAdLoadFail(new AdError(40001, "ad unit id is empty"));
            return;
        }
        ecpm = new GMAdEcpmInfo(adUnitId);
        callback.onSplashAdLoadSuccess();
    }

    public void showAd(ViewGroup container) {
        TextView view = UIUtils.placeholder(activity, "广告");
        view.setTextSize(24);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
            // The ad dismisses itself after one second. onAdSkip and onAdClicked never fire.
            new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismiss, 1000);
        }
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return ecpm == null ? null : Collections.singletonList(ecpm);
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return getMultiBiddingEcpm();
    }

    public GMAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public String getAdLoadInfoList() {
        return "[" + adUnitId + (ecpm == null ? ": not loaded]" : ": loaded]");
    }
}
