/*
 * Creates a GMBannerAd for an ad unit, attaches the given listener and starts loading it at the
 * requested image size; the outcome goes to loadCallback, which can read the ad from gmBannerAd.
 */
package app.common.ads.banner;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Loads one banner ad and keeps it for the load callback to show.
 */
public class AdManager {
    public static final String TAG = "BannerAd";

    public final Activity activity;
    public final GMBannerAdLoadCallback loadCallback;
    public final GMBannerAdListener adListener;
    /**
     * Replaced on each loadBanner call, so it holds only the most recently requested banner.
     */
    public GMBannerAd gmBannerAd;

    public AdManager(Activity activity, GMBannerAdLoadCallback loadCallback, GMBannerAdListener adListener) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.adListener = adListener;
    }

    public void loadBanner(String adUnitId, int width, int height) {
        gmBannerAd = new GMBannerAd(activity, adUnitId);
        // Set before loadAd so the listener is in place when loading starts.
        gmBannerAd.setAdBannerListener(adListener);
        gmBannerAd.loadAd(new GMAdSlotBanner.Builder().setImageAdSize(width, height).build(), loadCallback);
    }
}
