// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.slot.GMAdOptionUtil.
package com.bytedance.msdk.api.v2.slot;

/**
 * Default network options of GroMore loads.
 */
public final class GMAdOptionUtil {

    private GMAdOptionUtil() {
    }

    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() {
        return new GMAdSlotBaiduOption.Builder();
    }

    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }
}
