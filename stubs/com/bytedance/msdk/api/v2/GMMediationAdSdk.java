// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.GMMediationAdSdk.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's entry. Its ads fill nothing unless {@link #setFill} turned filling on.
 */
public final class GMMediationAdSdk {

    private static volatile boolean initialized;
    private static volatile boolean fill;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig config) {
        initialized = true;
    }

    /** True once the SDK is started and has its placements' settings. */
    public static boolean configLoadSuccess() {
        return initialized;
    }

    /** Whether loads answer with a plain ad instead of no fill. */
    public static void setFill(boolean fillAds) {
        fill = fillAds;
    }

    public static boolean isFill() {
        return fill;
    }

    /** Runs an SDK answer on the main thread. */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
