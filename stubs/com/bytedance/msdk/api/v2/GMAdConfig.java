// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.GMAdConfig.
package com.bytedance.msdk.api.v2;

/**
 * The SDK's start-up settings.
 */
public class GMAdConfig {

    private GMAdConfig() {
    }

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
