// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull.
package com.bytedance.msdk.api.v2.slot;

/**
 * What a GroMore InterstitialFull load asks for.
 */
public class GMAdSlotInterstitialFull {

    private GMAdSlotInterstitialFull() {
    }

    /**
     * These setters ignore their arguments, unlike the SDK's, whose slot keeps them for the load.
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

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
