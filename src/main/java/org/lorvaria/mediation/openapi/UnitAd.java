/*
 * Loads one ad unit's ad by first asking `AdManager2` whether the request may run, then running an
 * `AdLoadWorker`. Every worker result is posted to a main-thread handler, and only then is it
 * handed to the subclass's `onLoaded` or `onFailed`. The `destroyed` flag is checked inside each
 * posted task, so nothing reaches a subclass after `destroy()`. A successful load is kept in
 * `loadedAd`, which the state and price getters read; each of them has a fixed answer while no ad
 * is loaded.
 */
package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.BaseAdOptions;
import org.lorvaria.mediation.core.base.BaseAdParameter;
import org.lorvaria.mediation.core.base.BaseWrapperAd;

import quasano.AdError3;
import quasano.AdHolder;
import quasano.AdInfo;
import quasano.AdLoadListener3;
import quasano.AdLoadRequest;
import quasano.AdLoadWorker;
import quasano.AdManager2;
import quasano.AdStrategyProvider;

/**
 * An ad of one ad unit loaded through the unit's mediation plan, the base of the interstitial
 * ({@link InterstitialUnitAd}), native ({@link LoadedNativeAd}) and full-screen ({@link
 * FullScreenUnitAd}) ads. Results come on the main thread.
 */
abstract class UnitAd extends BaseWrapperAd {

    protected final Context context;
    protected final String unitId;
    protected final String payload;
    /**
     * All load results are posted here, so subclass callbacks run on the main thread, and
     * `pause()` and `destroy()` can drop any that are not yet run.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    private final AdStrategyProvider type;
    /**
     * A value of 0 or less leaves the parameter's own timeout in place; subclasses pass 0 when
     * given no options.
     */
    private final long timeoutMillis;
    private AdLoadWorker worker;
    /**
     * Set on the main thread when a load succeeds; `NativeUnitAd` clears it once it has handed the
     * ad on.
     */
    protected AdHolder loadedAd;
    protected boolean destroyed;

    UnitAd(Context context, String unitId, String payload, AdStrategyProvider type, long timeoutMillis) {
        this.context = context.getApplicationContext();
        this.unitId = unitId;
        this.payload = payload;
        this.type = type;
        this.timeoutMillis = timeoutMillis;
    }

    /** Called with the loaded ad. */
    protected abstract void onLoaded(AdHolder holder);

    /** Called when a source fails; isFinal when no source is left. */
    protected abstract void onFailed(AdError3 error, AdInfo adInfo, boolean isFinal);

    /**
     * Does nothing once destroyed. A refused request is posted as a final failure with no ad info,
     * so it arrives after this method returns, just as worker results do.
     */
    protected void load() {
        if (destroyed) {
            return;
        }
        AdManager2 manager = AdManager2.getInstance(context);
        AdLoadRequest request = manager.buildLoadRequest(unitId, type);
        // The gate's key joins the type's name and the unit id; a non-null error means the request
        // may not run.
        AdError3 refused = manager.checkRequest(request, type.name() + ":" + unitId);
        if (refused != null) {
            handler.post(() -> {
                if (!destroyed) {
                    onFailed(refused, null, true);
                }
            });
            return;
        }
        BaseAdParameter param = new BaseAdParameter();
        param.unitId = unitId;
        param.adPositionId = unitId;
        if (timeoutMillis > 0) {
            param.timeout = timeoutMillis;
        }
        // The field holds this load's worker, which is the one `destroy()` cancels.
        worker = new AdLoadWorker(context, new BaseAdOptions(param.timeout), param, type);
        worker.setListener(new AdLoadListener3() {
            @Override
            public void onAdLoaded(AdHolder holder, boolean isBidding) {
                // The destroyed check runs when the task runs, not when it is posted, since
                // `destroy()` may come in between. A fill that arrives too late is destroyed here,
                // so it is neither kept nor leaked.
                handler.post(() -> {
                    if (destroyed) {
                        holder.destroyAd();
                        return;
                    }
                    loadedAd = holder;
                    onLoaded(holder);
                });
            }

            @Override
            public void onAdFailed(AdError3 error, AdInfo adInfo, boolean isFinal) {
                handler.post(() -> {
                    if (!destroyed) {
                        onFailed(error, adInfo, isFinal);
                    }
                });
            }

            // Skipped sources are not passed on to subclasses.
            @Override
            public void onAdSkipped(AdInfo adInfo) {
            }
        });
        worker.load(request, false);
    }

    /** The loaded ad, or null. */
    public AdHolder getLoadedAd() {
        return loadedAd;
    }

    protected boolean isLoaded() {
        return loadedAd != null && loadedAd.isValidAd();
    }

    /**
     * An ad that has already been displayed is not showable again, even while it is still valid.
     */
    protected boolean isShowable() {
        return isLoaded() && !loadedAd.isAdDisplayed();
    }

    protected int ecpm() {
        // 0 both when nothing is loaded and when the loaded ad reports no eCPM.
        return loadedAd == null ? 0 : loadedAd.eCPM().or(0);
    }

    /** Drops results not yet delivered. */
    protected void pause() {
        // Removes every pending post, whether a refusal, a failure or a fill; dropped results are
        // not delivered again. The worker keeps running, so later results still arrive.
        handler.removeCallbacksAndMessages(null);
    }

    protected void destroy() {
        // Set first so that any result the worker posts after the queue is cleared is dropped by
        // the destroyed checks.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (worker != null) {
            worker.cancel();
        }
        if (loadedAd != null) {
            loadedAd.destroyAd();
        }
    }

    public String getSampleClassName() {
        // Empty while nothing is loaded.
        return loadedAd == null ? "" : loadedAd.getSampleClassName();
    }

    @Override
    public boolean isExpired() {
        return loadedAd != null && loadedAd.isExpired();
    }

    @Override
    public String getSourceTag() {
        return loadedAd == null ? "" : loadedAd.getSourceTag();
    }

    @Override
    public Optional<Integer> getEcpm() {
        // Absent while nothing is loaded, which `ecpm()` turns into 0.
        return loadedAd == null ? Optional.absent() : loadedAd.eCPM();
    }
}
