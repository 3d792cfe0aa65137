// Stand-in for the GroMore ad SDK (a service not available here): SDK settings.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMAdConfig {
    public final String appId;
    public final String appName;

    GMAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * From setDebug on, setters drop their argument in this stub and build keeps only app id
         * and name, unlike GroMore, whose config holds every setting.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setOpenAdnTest(boolean test) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig config) {
            return this;
        }

        public Builder setLocalExtra(Map<String, Object> extra) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(appId, appName);
        }
    }
}
