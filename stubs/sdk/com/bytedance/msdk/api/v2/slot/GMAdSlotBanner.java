// Stand-in for the GroMore ad SDK (a service not available here): a request slot.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotBanner {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner();
        }
    }
}
