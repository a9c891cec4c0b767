// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.slot.GMAdSlotDraw.
package com.bytedance.msdk.api.v2.slot;

/**
 * What a GroMore draw (vertical video feed) load asks for.
 */
public class GMAdSlotDraw {

    private GMAdSlotDraw() {
    }

    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public GMAdSlotDraw build() {
            return new GMAdSlotDraw();
        }
    }
}
