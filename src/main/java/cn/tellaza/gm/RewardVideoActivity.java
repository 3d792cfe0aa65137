package cn.tellaza.gm;

import android.app.Activity;
import android.os.Bundle;

import cn.tellaza.vo.RewardEcpm;

import com.app.ads.loader.RewardAdLoader;

import app.ads.RewardAdListener;
import app.ads.RewardVideoState;

/**
 * Plays the loaded reward ad; its listener reports the events and stores the reward info on close.
 */
public class RewardVideoActivity extends Activity {
    /**
     * The last closed ad's reward info, for MainActivity to report.
     */
    public static RewardEcpm ecpm;

    public RewardAdLoader adHolder;
    public boolean verified;
    public long startTime;
    public long endTime;
    public Integer channelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHolder = RewardVideoState.loader;
        channelId = getIntent().getIntExtra("channelId", 0);
        adHolder.rewardAd.setRewardAdListener(new RewardAdListener(this));
        adHolder.rewardAd.showRewardAd(this);
    }
}
