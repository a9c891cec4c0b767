// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.slot.GMAdSlotBaiduOption.
package com.bytedance.msdk.api.v2.slot;

/**
 * Options of the Baidu network inside GroMore loads.
 */
public class GMAdSlotBaiduOption {

    private GMAdSlotBaiduOption() {
    }

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
