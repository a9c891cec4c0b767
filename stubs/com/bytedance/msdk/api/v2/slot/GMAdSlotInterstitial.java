// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial.
package com.bytedance.msdk.api.v2.slot;

/**
 * What a GroMore Interstitial load asks for.
 */
public class GMAdSlotInterstitial {

    private GMAdSlotInterstitial() {
    }

    /**
     * These setters ignore their arguments, unlike the SDK's, whose slot keeps them.
     */
    public static class Builder {
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial();
        }
    }
}
