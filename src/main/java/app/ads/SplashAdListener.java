/*
 * Routes splash-ad display events for a SplashActivity: a failed show, a dismissal and a skip each
 * hand off to SplashActivity.jumpToMain, while show and click are only logged.
 */
package app.ads;

import android.util.Log;

import cn.tellaza.gm.SplashActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

/**
 * 开屏广告监听
 */
public class SplashAdListener implements GMSplashAdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        Log.d(SplashActivity.TAG, "onAdShow");
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // A failed show goes straight to main, the same exit as dismiss and skip.
        Log.d(SplashActivity.TAG, "onAdShowFail");
        SplashActivity.jumpToMain(activity);
    }

    @Override
    public void onAdClicked() {
        Log.d(SplashActivity.TAG, "onAdClicked");
    }

    @Override
    public void onAdDismiss() {
        Log.d(SplashActivity.TAG, "onAdDismiss");
        SplashActivity.jumpToMain(activity);
    }

    @Override
    public void onAdSkip() {
        Log.d(SplashActivity.TAG, "onAdSkip");
        SplashActivity.jumpToMain(activity);
    }
}
