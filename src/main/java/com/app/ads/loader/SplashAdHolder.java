/*
 * Holds the splash ad SplashActivity creates, loads and attaches listeners to.
 */
package com.app.ads.loader;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

public class SplashAdHolder {
    public static final String TAG = "SplashAd";

    public GMSplashAd ad;
}
