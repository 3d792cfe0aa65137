// Stand-in for the GroMore ad SDK (a service not available here): the reward of a watched video.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    Map<String, Object> getCustomData();

    boolean rewardVerify();
}
