// Stand-in for the Pangle (CSJ) ad SDK's entry, com.bytedance.sdk.openadsdk.TTAdSdk.
package com.bytedance.sdk.openadsdk;

/**
 * The SDK's entry. Its ad loaders fill no ad unless {@link #setFill} turned filling on.
 */
public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean fill;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return true;
    }

    /** Whether loads answer with a plain ad instead of no fill. */
    public static void setFill(boolean fillAds) {
        fill = fillAds;
    }

    static boolean isFill() {
        return fill;
    }
}
