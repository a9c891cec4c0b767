package org.lorvaria.mediation.openapi;

import android.content.Context;

import quasano.AdError3;
import quasano.AdHolder;
import quasano.AdInfo;
import quasano.AdShowCallback;
import quasano.AdStrategyProvider;
import quasano.RewardedAdListener;

/**
 * An interstitial ad of one ad unit: set its load listener, load it with {@link #h()}, show it with
 * {@link #a(f)}, release it with {@link #l()}. The load ends in
 * {@link RewardedAdListener#onAdFinished} with this ad, or in {@link
 * RewardedAdListener#onRewardedError}.
 */
public class InterstitialUnitAd extends UnitAd {

    private RewardedAdListener loadListener;
    private AdShowCallback showCallback;

    public InterstitialUnitAd(Context context, String unitId, String payload, InterstitialLoadOptions options) {
        super(context, unitId, payload, AdStrategyProvider.TYPE_INTERSTITIAL,
                options == null ? 0 : options.timeoutMillis);
    }

    /** Sets the load listener. */
    public void a(RewardedAdListener listener) {
        this.loadListener = listener;
    }

    /** Sets the show callback. */
    public void a(AdShowCallback callback) {
        this.showCallback = callback;
        if (loadedAd != null) {
            loadedAd.setAdListener(callback);
        }
    }

    /** Loads the ad. */
    public void h() {
        load();
    }

    @Override
    protected void onLoaded(AdHolder holder) {
        if (showCallback != null) {
            holder.setAdListener(showCallback);
        }
        if (loadListener != null) {
            loadListener.onAdFinished(this, true);
        }
    }

    @Override
    protected void onFailed(AdError3 error, AdInfo adInfo, boolean isFinal) {
        if (loadListener == null) {
            return;
        }
        if (isFinal) {
            loadListener.onRewardedError(error);
        } else {
            loadListener.onAdLoaded(error, adInfo);
        }
    }

    /** Shows the loaded ad; with nothing to show, the show callback hears it closed. */
    public void a(InterstitialShowOptions options) {
        if (!isShowable()) {
            if (showCallback != null) {
                showCallback.onAdClosed();
            }
            return;
        }
        loadedAd.showAd(options == null ? null : options.container());
    }

    /** True when the ad has expired. */
    public boolean a() {
        return isExpired();
    }

    /** The ad unit's id. */
    public String b() {
        return unitId;
    }

    /** True when a loaded ad is waiting to be shown. */
    public boolean d() {
        return isShowable();
    }

    /** True when the ad is loaded, unexpired and not destroyed. */
    public boolean e() {
        return isLoaded();
    }

    /** The loaded ad's eCPM, 0 when unknown. */
    public int m() {
        return ecpm();
    }

    /** Drops load results not yet delivered. */
    public void k() {
        pause();
    }

    /** Releases the ad. */
    public void l() {
        destroy();
        loadListener = null;
        showCallback = null;
    }
}
