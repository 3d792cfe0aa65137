/*
 * Handles the result of loading a banner ad for the main screen. On failure it clears bannerShown,
 * empties the banner container and logs the load attempts. On success it sets bannerShown and,
 * only when a feed ad is already showing, replaces the container's contents with the new banner
 * view. The rest of onAdLoaded logs bidding, best-price and cache-pool details from the SDK.
 */
package app.account.ui;

import android.util.Log;
import android.view.View;

import cn.tellaza.app.MainActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

import app.common.ads.banner.AdManager;

import java.util.List;

public class BannerLoadCallback implements GMBannerAdLoadCallback {
    public final MainActivity activity;

    @Override
    public void onAdFailedToLoad(AdError adError) {
        activity.bannerShown = false;
        Log.e("MainActivity", "load banner ad error : " + adError.code + ", " + adError.message);
        // Emptying the container here means a failed load leaves no earlier banner view on screen.
        activity.bannerContainer.removeAllViews();

        AdManager adManager = activity.bannerAd;
        // The SDK's load info is logged only when both the manager and its banner ad are present.
        if (adManager != null && adManager.gmBannerAd != null) {
            Log.d(AdManager.TAG,"InterstitialFull ad loadinfos: "+adManager.gmBannerAd.getAdLoadInfoList());
        }
    }

    @Override
    public void onAdLoaded() {
        Log.i("MainActivity", "banner load success ");
        //拿到广告后需要把广告View 添加到布局中进行展示
        activity.bannerShown = true;
        // bannerShown is set even when the view is not attached below, so it records a successful
        // load rather than a visible banner. The banner is attached only while feedShown is true;
        // otherwise the container is left untouched.
        if (activity.feedShown && activity.bannerAd != null) {
            // Clearing first keeps the container holding a single banner view across repeated
            // loads.
            activity.bannerContainer.removeAllViews();
            // isReady is checked before getBannerView. If the ad is not ready, the container stays
            // empty after the removeAllViews above.
            if (activity.bannerAd.gmBannerAd != null && activity.bannerAd.gmBannerAd.isReady()) {
                View bannerView = activity.bannerAd.gmBannerAd.getBannerView();
                if (bannerView != null) {
                    activity.bannerContainer.addView(bannerView);
                }
            }
        }

        // Everything from here on only logs bidding data and changes no state; a null gmBannerAd
        // skips it all, as does a null bannerAd.
        AdManager adManager = activity.bannerAd;
        if (adManager != null && adManager.gmBannerAd != null) {
            // Multi-level and client bidding entries, logged one per line; a null list logs
            // nothing.
            List<GMAdEcpmInfo> multiBiddingInfos = null;
            if (adManager.gmBannerAd != null) {
                multiBiddingInfos = adManager.gmBannerAd.getMultiBiddingEcpm();
            }
            if (multiBiddingInfos != null) {
                for (GMAdEcpmInfo info : multiBiddingInfos) {
                    Log.e(AdManager.TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + info.getAdNetworkPlatformId() + "  AdNetworkRitId:" + info.getAdNetworkRitId() + "  ReqBiddingType:" + info.getReqBiddingType() + "  PreEcpm:" + info.getPreEcpm() + "  LevelTag:" + info.getLevelTag() + "  ErrorMsg:" + info.getErrorMsg() + "  request_id:" + info.getRequestId() + "  SdkName:" + info.getAdNetworkPlatformName() + "  CustomSdkName:" + info.getCustomAdNetworkPlatformName());
                }
            }
            //获取实时填充/缓存池中价格最优的代码位信息
            GMAdEcpmInfo bestEcpm = null;
            if (adManager.gmBannerAd != null) {
                bestEcpm = adManager.gmBannerAd.getBestEcpm();
            }
            if (bestEcpm != null) {
                Log.e(AdManager.TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + bestEcpm.getReqBiddingType() + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag() + "  ErrorMsg:" + bestEcpm.getErrorMsg() + "  request_id:" + bestEcpm.getRequestId() + "  SdkName:" + bestEcpm.getAdNetworkPlatformName() + "  CustomSdkName:" + bestEcpm.getCustomAdNetworkPlatformName());
            }
            // Every entry currently in the cache pool, logged with the same fields in the same
            // order as above.
            List<GMAdEcpmInfo> cacheList = null;
            if (adManager.gmBannerAd != null) {
                cacheList = adManager.gmBannerAd.getCacheList();
            }
            if (cacheList != null) {
                for (GMAdEcpmInfo info : cacheList) {
                    Log.e(AdManager.TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + info.getAdNetworkPlatformId() + "  AdNetworkRitId:" + info.getAdNetworkRitId() + "  ReqBiddingType:" + info.getReqBiddingType() + "  PreEcpm:" + info.getPreEcpm() + "  LevelTag:" + info.getLevelTag() + "  ErrorMsg:" + info.getErrorMsg() + "  request_id:" + info.getRequestId() + "  SdkName:" + info.getAdNetworkPlatformName() + "  CustomSdkName:" + info.getCustomAdNetworkPlatformName());
                }
            }
        }
    }

    public BannerLoadCallback(MainActivity activity) {
        this.activity = activity;
    }
}
