// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.slot.GMAdSlotGDTOption.
package com.bytedance.msdk.api.v2.slot;

/**
 * Options of the GDT network inside GroMore loads.
 */
public class GMAdSlotGDTOption {

    private GMAdSlotGDTOption() {
    }

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
