// Stand-in for the GroMore ad SDK (a service not available here): an interstitial that loads at once and shows a placeholder dialog.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onInterstitialFullLoadFail(new AdError(40001, "ad unit id is empty"));
            return;
        }
        ready = true;
        callback.onInterstitialFullAdLoad();
        callback.onInterstitialFullCached();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows a plain dialog that closes on a tap and calls no show or close listener, unlike
     * GroMore's full-screen ad.
     */
    public void showAd(Activity activity) {
        ready = false;
        Dialog dialog = new Dialog(activity);
        TextView view = UIUtils.placeholder(activity, "插屏广告");
        view.setTextSize(24);
        view.setPadding(96, 192, 96, 192);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }
}
