// Stand-in for the GroMore ad SDK (a service not available here): a native ad request slot (sizes in dp).
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotNative {
    public final int width;
    public final int height;
    public final int adCount;

    GMAdSlotNative(int width, int height, int adCount) {
        this.width = width;
        this.height = height;
        this.adCount = adCount;
    }

    public static class Builder {
        private int width, height, adCount = 1;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(width, height, adCount);
        }
    }
}
