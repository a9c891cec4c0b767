// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.BDAdConfig.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's start-up settings. Its ads fill nothing unless {@link #setFill} turned filling on.
 */
public class BDAdConfig {

    private static volatile boolean fill;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private BDAdConfig() {
    }

    public void init() {
    }

    /** Whether loads answer with a plain ad instead of no fill. */
    public static void setFill(boolean fillAds) {
        fill = fillAds;
    }

    static boolean isFill() {
        return fill;
    }

    static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
