// Stand-in for the GroMore ad SDK (a service not available here): user info for audience segments.
package com.bytedance.msdk.api.v2;

import java.util.Map;

/**
 * Keeps each value in a private field but, unlike the SDK class, has no getters, so nothing reads
 * them back.
 */
public class GMConfigUserInfoForSegment {
    private String userId, gender, channel, subChannel, userValueGroup;
    private int age;
    private Map<String, String> customInfos;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setUserValueGroup(String userValueGroup) {
        this.userValueGroup = userValueGroup;
    }

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }
}
