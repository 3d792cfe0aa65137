/*
 * Either skips straight to MainActivity when ads are off, or loads a full-screen splash ad whose
 * SplashAdListener and SplashAdLoadCallback handle what follows.
 */
package cn.tellaza.gm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.tellaza.alpha.R;
import cn.tellaza.app.MainActivity;

import com.app.ads.loader.SplashAdHolder;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import app.ads.SplashAdListener;
import app.ads.SplashAdLoadCallback;
import app.common.config.AppConfig;

/**
 * Shows the splash ad after login, then opens the main screen.
 */
public class SplashActivity extends Activity {
    public static final String TAG = "SplashActivity";

    public final SplashAdHolder adHolder = new SplashAdHolder();
    public FrameLayout adContainer;

    public static void jumpToMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the splash screen keeps back navigation from returning to it.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.splash_container);
        // Returning here skips the ad setup; AppConfig.adConfig is only read when ads are enabled,
        // so it must be loaded by then.
        if (!AppConfig.adEnabled) {
            jumpToMain(this);
            return;
        }
        adHolder.ad = new GMSplashAd(this, AppConfig.adConfig.getSplash());
        adHolder.ad.setAdSplashListener(new SplashAdListener(this));
        // The ad slot asks for the screen's full width and height in pixels.
        adHolder.ad.loadAd(new GMAdSlotSplash.Builder()
                .setImageAdSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)
                .build(), new SplashAdLoadCallback(this));
    }
}
