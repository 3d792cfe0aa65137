/*
 * Settings for one reward ad request, all fixed at construction except sid, which stays writable.
 */
package com.app.ads.loader;

import java.util.Map;

public class RewardAdParams {
    public final String adUnitId;
    public final int orientation;
    public final String userId;
    public final String rewardName;
    public final int rewardAmount;
    /**
     * Kept as passed in; the map is not copied.
     */
    public final Map<String, String> customData;
    /**
     * Not set by the constructor, so it stays null until assigned later.
     */
    public String sid;

    public RewardAdParams(String adUnitId, int orientation, String userId, String rewardName, int rewardAmount, Map<String, String> customData) {
        this.adUnitId = adUnitId;
        this.orientation = orientation;
        this.userId = userId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.customData = customData;
    }
}
