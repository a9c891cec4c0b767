package org.lorvaria.mediation.openapi;

import android.content.Context;

import quasano.AdError3;
import quasano.AdHolder;
import quasano.AdInfo;
import quasano.AdPresentCallback;
import quasano.AdStrategyProvider;
import quasano.NativeAdListener3;

/**
 * A full-screen (rewarded video) ad of one ad unit: set its load listener, load it with
 * {@link #f()}, release it with {@link #h()}. The load ends in
 * {@link NativeAdListener3#onNativeResult} with this ad, or in {@link
 * NativeAdListener3#onNativeError}.
 */
public class FullScreenUnitAd extends UnitAd {

    private NativeAdListener3 loadListener;
    private AdPresentCallback presentCallback;

    public FullScreenUnitAd(Context context, String unitId, String payload, FullScreenLoadOptions options) {
        super(context, unitId, payload, AdStrategyProvider.TYPE_REWARD,
                options == null ? 0 : options.timeoutMillis);
    }

    /** Sets the load listener. */
    public void a(NativeAdListener3 listener) {
        this.loadListener = listener;
    }

    /** Sets the present callback. */
    public void a(AdPresentCallback callback) {
        this.presentCallback = callback;
        if (loadedAd != null) {
            loadedAd.setStatusListener(callback);
        }
    }

    /** Loads the ad. */
    public void f() {
        load();
    }

    @Override
    protected void onLoaded(AdHolder holder) {
        if (presentCallback != null) {
            holder.setStatusListener(presentCallback);
        }
        if (loadListener != null) {
            loadListener.onNativeResult(this, true);
        }
    }

    @Override
    protected void onFailed(AdError3 error, AdInfo adInfo, boolean isFinal) {
        if (loadListener == null) {
            return;
        }
        if (isFinal) {
            loadListener.onNativeError(error);
        } else {
            loadListener.onAdLoaded(error, adInfo);
        }
    }

    /** Shows the loaded ad; with nothing to show, the present callback hears it closed. */
    public void show() {
        if (!isShowable()) {
            if (presentCallback != null) {
                presentCallback.onAdClosed();
            }
            return;
        }
        loadedAd.showAd(null);
    }

    /** True when the ad has expired. */
    public boolean a() {
        return isExpired();
    }

    /** The ad unit's id. */
    public String b() {
        return unitId;
    }

    /** True when the ad is loaded, unexpired and not destroyed. */
    public boolean d() {
        return isLoaded();
    }

    /** True when a loaded ad is waiting to be shown. */
    public boolean e() {
        return isShowable();
    }

    /** The loaded ad's eCPM, 0 when unknown. */
    public int k() {
        return ecpm();
    }

    /** Drops load results not yet delivered. */
    public void g() {
        pause();
    }

    /** Releases the ad. */
    public void h() {
        destroy();
        loadListener = null;
        presentCallback = null;
    }
}
