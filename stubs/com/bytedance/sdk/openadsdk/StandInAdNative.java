// Stand-in for the Pangle (CSJ) ad SDK's loader: answers no fill, or a plain ad when filling is on.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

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

    private interface ErrorListener {
        void onError(int code, String message);
    }

    /**
     * No request is made: each load answers on a later main-thread turn, running fill when TTAdSdk
     * filling is on, else onError with 20001.
     */
    private void answer(ErrorListener listener, Runnable fill) {
        handler.post(() -> {
            if (TTAdSdk.isFill()) {
                fill.run();
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    /**
     * The timeout is ignored and onTimeout is never called, unlike the SDK, which times out a slow
     * splash load.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        answer(listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context, adSlot.getCodeId())));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot.getCodeId()));
            listener.onFullScreenVideoCached();
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(listener::onError, () -> {
            listener.onRewardVideoAdLoad(new StandInAd(context, adSlot.getCodeId()));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answer(listener::onError, () -> listener.onNativeExpressAdLoad(
                Collections.<TTNativeExpressAd>singletonList(new StandInAd(context, adSlot.getCodeId()))));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        answer(listener::onError, () -> listener.onFeedAdLoad(
                Collections.<TTFeedAd>singletonList(new StandInAd(context, adSlot.getCodeId()))));
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        answer(listener::onError, () -> listener.onDrawFeedAdLoad(
                Collections.<TTDrawFeedAd>singletonList(new StandInAd(context, adSlot.getCodeId()))));
    }

    @Override
    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        answer(listener::onError, () -> listener.onBannerAdLoad(new StandInAd(context, adSlot.getCodeId())));
    }
}
