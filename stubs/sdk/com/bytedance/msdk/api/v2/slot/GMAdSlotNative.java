// Stand-in for the GroMore ad SDK (a service not available here): a native ad request slot (height in dp; the ad fills its container's width).
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotNative {
    public final int height;
    public final int adCount;

    GMAdSlotNative(int height, int adCount) {
        this.height = height;
        this.adCount = adCount;
    }

    public static class Builder {
        private int height, adCount = 1;

        public Builder setImageAdSize(int width, int height) {
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(height, adCount);
        }
    }
}
