/*
 * Builds a GMRewardAd from params and loads it with the user id, reward name, amount and
 * orientation; the result goes to loadCallback.
 */
package com.app.ads.loader;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads one reward ad with its params; configCallback loads once the SDK config arrives.
 */
public class RewardAdLoader {
    public final Activity activity;
    public final GMRewardedAdLoadCallback loadCallback;
    /**
     * Must be set before load runs, whether called directly or through configCallback.
     */
    public RewardAdParams params;
    public GMRewardAd rewardAd;
    /**
     * Bound to this instance, so the load it triggers uses whatever params holds at that moment.
     */
    public final GMSettingConfigCallback configCallback = this::load;

    public RewardAdLoader(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    public void load() {
        // Each call replaces rewardAd with a new ad object.
        rewardAd = new GMRewardAd(activity, params.adUnitId);
        rewardAd.loadAd(new GMAdSlotRewardVideo.Builder()
                .setUserID(params.userId)
                .setRewardName(params.rewardName)
                .setRewardAmount(params.rewardAmount)
                .setOrientation(params.orientation)
                .build(), loadCallback);
    }
}
