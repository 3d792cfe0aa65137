/*
 * Receives banner ad lifecycle events for the main screen and logs each one under the MainActivity
 * tag. A show or a failed show resets the activity's bannerShown flag to false. On show it also
 * logs which ad network served the banner and its eCPM, read through the activity's banner
 * manager.
 */
package app.account.ui;

import android.util.Log;

import cn.tellaza.app.MainActivity;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;

import app.common.ads.banner.AdManager;

public class BannerAdListener implements GMBannerAdListener {
    public final MainActivity activity;

    @Override
    public void onAdClicked() {
        Log.d("MainActivity", "onAdClicked");
    }

    @Override
    public void onAdShow() {
        Log.d("MainActivity", "onAdShow");
        activity.bannerShown = false;
        //获取广告平台信息
        AdManager bannerAd = activity.bannerAd;
        // Each link of activity.bannerAd.gmBannerAd.getShowEcpm() may be null, so the platform log
        // is skipped unless all three are present.
        if (null != bannerAd) {
            GMBannerAd bannerPlaAd = bannerAd.gmBannerAd;
            if (bannerPlaAd != null) {
                GMAdEcpmInfo showEcpm = bannerPlaAd.getShowEcpm();
                if (showEcpm != null) {
                    Logger.e(AdManager.TAG, "展示的广告信息 ：" + "adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName() + "   CustomAdNetworkPlatformName: " + showEcpm.getCustomAdNetworkPlatformName()
                          + "   adNetworkRitId: " + showEcpm.getAdNetworkRitId() + "   preEcpm: " + showEcpm.getPreEcpm());
                }
            }
        }
    }

    @Override
    public void onAdShowFail(AdError adError) {
        Log.d("MainActivity", "onAdShowFail");
        // Clears the same flag as onAdShow, so either outcome leaves bannerShown false.
        activity.bannerShown = false;
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("MainActivity", "onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        Log.d("MainActivity", "onAdOpened");
    }

    @Override
    public void onAdClosed() {
        Log.d("MainActivity", "onAdClosed");
    }



    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }
}
