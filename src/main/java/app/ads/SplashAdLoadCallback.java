/*
 * Handles the splash ad's load result for a SplashActivity. On success it logs the mediation
 * bidding details held by the ad in activity.adHolder: multi-level bids, best price, cache pool,
 * shown eCPM and load infos. It then shows the ad inside activity.adContainer. On failure it logs
 * the error and load infos and calls SplashActivity.jumpToMain, and a load timeout is not handled.
 */
package app.ads;

import android.util.Log;

import cn.tellaza.gm.SplashActivity;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import java.util.List;

import com.app.ads.loader.SplashAdHolder;

public class SplashAdLoadCallback implements GMSplashAdLoadCallback {
    /**
     * The activity supplies the ad holder, the container the ad is drawn into, and the argument
     * for jumpToMain.
     */
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onSplashAdLoadSuccess() {
        Log.e(SplashActivity.TAG, "load splash ad success ");
        GMSplashAd splashAd = activity.adHolder.ad;
        if (splashAd != null) {
            // Each of these results is null-checked before logging; the whole block writes only
            // logs and changes no state.
            List<GMAdEcpmInfo> multiBiddingEcpm = splashAd.getMultiBiddingEcpm();
            if (multiBiddingEcpm != null) {
                for (GMAdEcpmInfo ecpmInfo : multiBiddingEcpm) {
                    Log.e(SplashAdHolder.TAG, "多阶+client相关信息 " + "AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg() + "  request_id:" + ecpmInfo.getRequestId() + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
                }
            }
            //实时填充/缓存池中价格最优的代码位信息
            GMAdEcpmInfo bestEcpm = splashAd.getBestEcpm();
            if (bestEcpm != null) {
                Log.e(SplashAdHolder.TAG, "***实时填充/缓存池中价格最优的代码位信息*** " + "AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + bestEcpm.getReqBiddingType() + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag() + "  ErrorMsg:" + bestEcpm.getErrorMsg() + "  request_id:" + bestEcpm.getRequestId() + "  SdkName:" + bestEcpm.getAdNetworkPlatformName() + "  CustomSdkName:" + bestEcpm.getCustomAdNetworkPlatformName());
            }
            //缓存池的数据
            List<GMAdEcpmInfo> cacheList = splashAd.getCacheList();
            if (cacheList != null) {
                for (GMAdEcpmInfo ecpmInfo : cacheList) {
                    Log.e(SplashAdHolder.TAG, "***缓存池的全部信息*** " + "AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg() + "  request_id:" + ecpmInfo.getRequestId() + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
                }
            }
            //展示时的Ecpm
            GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
            if (showEcpm != null) {
                Logger.e(SplashAdHolder.TAG, "展示的广告信息 ：" + "adNetworkPlatformName: " +
                        showEcpm.getAdNetworkPlatformName() + "   CustomAdNetworkPlatformName: " +
                        showEcpm.getCustomAdNetworkPlatformName() + "   adNetworkRitId: " + showEcpm.getAdNetworkRitId() +
                        "   preEcpm: " + showEcpm.getPreEcpm());
            }

            if (splashAd != null) {
                Log.d(SplashAdHolder.TAG, "ad load infos: " + splashAd.getAdLoadInfoList());
            }

        }
        // Showing comes after all the logging and puts the ad into activity.adContainer.
        activity.adHolder.ad.showAd(activity.adContainer);
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        Log.d(SplashActivity.TAG, adError.message);
        Log.e(SplashActivity.TAG, "load splash ad error : " + adError.code + ", " + adError.message);
        GMSplashAd splashAd = activity.adHolder.ad;
        if (splashAd != null) {
            Log.d(SplashActivity.TAG, "ad load infos: " + splashAd.getAdLoadInfoList());
        }
        SplashActivity.jumpToMain(activity);
    }

    @Override
    public void onAdLoadTimeout() {

    }
}
