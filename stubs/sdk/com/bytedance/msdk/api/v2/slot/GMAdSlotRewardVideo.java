// Stand-in for the GroMore ad SDK (a service not available here): a reward video request slot.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotRewardVideo {
    public static class Builder {
        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}
