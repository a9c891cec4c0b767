// Stand-in for the Pangle (CSJ) ad SDK's loader: answers no fill, or a plain ad when filling is on.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers every load on the main thread.
 */
final class StandInAdNative implements TTAdNative {

    static final int NO_FILL = 20001;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        handler.post(() -> {
            if (TTAdSdk.isFill()) {
                listener.onSplashAdLoad(new TTSplashAd(context, adSlot.getCodeId()));
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.isFill()) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot.getCodeId()));
                listener.onFullScreenVideoCached();
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }
}
