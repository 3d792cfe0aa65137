// Stand-in for the GroMore ad SDK (a service not available here): a banner that loads at once; its view is a placeholder.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.Collections;
import java.util.List;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private GMAdEcpmInfo ecpm;
    private TextView view;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot is ignored and onAdLoaded fires synchronously in this stub, unlike GroMore, which
     * requests the ad over the network and calls back later.
     */
    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onAdFailedToLoad(new AdError(40001, "ad unit id is empty"));
            return;
        }
        ecpm = new GMAdEcpmInfo(adUnitId);
        callback.onAdLoaded();
    }

    public boolean isReady() {
        return ecpm != null;
    }

    /**
     * The view is a text placeholder, not ad content, and onAdShow fires whenever it attaches to a
     * window.
     */
    public View getBannerView() {
        if (view == null) {
            view = UIUtils.placeholder(activity, "横幅广告");
            view.setPadding(0, 32, 0, 32);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void destroy() {
        ecpm = null;
        listener = null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return ecpm == null ? null : Collections.singletonList(ecpm);
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return getMultiBiddingEcpm();
    }

    public String getAdLoadInfoList() {
        return "[" + adUnitId + (ecpm == null ? ": not loaded]" : ": loaded]");
    }
}
