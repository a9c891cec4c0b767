package org.lorvaria.mediation.openapi;

import android.content.Context;

import quasano.AdError3;
import quasano.AdHolder;
import quasano.AdInfo;
import quasano.AdStrategyProvider;
import quasano.InterstitialAdListener;

/**
 * A native (or native banner) ad loader of one ad unit: set its listener, load with {@link #a()}.
 * The load ends in {@link InterstitialAdListener#onAdFinished} with the loaded {@link
 * LoadedNativeAd}, or in {@link InterstitialAdListener#onInterstitialError}.
 */
public class NativeUnitAd extends UnitAd {

    private InterstitialAdListener listener;

    public NativeUnitAd(Context context, String unitId, String payload, NativeLoadOptions options) {
        super(context, unitId, payload, AdStrategyProvider.TYPE_NATIVE, options == null ? 0 : options.timeoutMillis);
    }

    /** Sets the load listener. */
    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a() {
        load();
    }

    @Override
    protected void onLoaded(AdHolder holder) {
        // The ad is handed on: the next load starts afresh.
        loadedAd = null;
        if (listener != null) {
            listener.onAdFinished(new LoadedNativeAd(holder), true);
        }
    }

    @Override
    protected void onFailed(AdError3 error, AdInfo adInfo, boolean isFinal) {
        if (listener == null) {
            return;
        }
        if (isFinal) {
            listener.onInterstitialError(error);
        } else {
            listener.onAdLoaded(error, adInfo);
        }
    }
}
