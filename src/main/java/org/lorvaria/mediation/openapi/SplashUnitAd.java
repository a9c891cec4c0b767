package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import quasano.AdError3;
import quasano.AdHolder;
import quasano.AdInfo;
import quasano.AdLoadListener3;
import quasano.AdLoadRequest;
import quasano.AdLoadWorker;
import quasano.AdManager2;
import quasano.AdPlayCallback;
import quasano.AdStrategyProvider;
import quasano.SplashAdListener;

import org.lorvaria.mediation.core.BaseAdOptions;
import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * A splash ad of one ad unit: set its listeners, load it with {@link #f()}, show it with
 * {@link #a(FrameLayout)}, release it with {@link #h()}.
 * A load runs the unit's plan through the registered adapters; when no source fills, it ends in
 * {@link SplashAdListener#onAllFailed} with the last source's error, or the gate's refusal.
 */
public class SplashUnitAd {

    /** Error code of a load that no ad source could fill. */
    public static final String ERROR_NO_FILL = "no_fill";

    private final Context context;
    private final String unitId;
    private final String placementId;
    private final SplashLoadOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SplashAdListener loadListener;
    private AdPlayCallback playCallback;
    private AdLoadWorker worker;
    private AdHolder loadedAd;
    private boolean destroyed;

    public SplashUnitAd(Context context, String unitId, String placementId, SplashLoadOptions options) {
        this.context = context.getApplicationContext();
        this.unitId = unitId;
        this.placementId = placementId;
        this.options = options;
    }

    /** Sets the load listener. */
    public void a(SplashAdListener listener) {
        this.loadListener = listener;
    }

    /** Sets the show callback. */
    public void a(AdPlayCallback callback) {
        this.playCallback = callback;
    }

    /**
     * Loads the ad. The result comes on the main thread, after this returns.
     */
    public void f() {
        if (destroyed) {
            return;
        }
        AdManager2 manager = AdManager2.getInstance(context);
        AdLoadRequest request = manager.buildLoadRequest(unitId, AdStrategyProvider.TYPE_SPLASH);
        AdError3 refused = manager.checkRequest(request, "splash:" + placementId);
        if (refused != null) {
            handler.post(() -> notifyFailed(refused));
            return;
        }
        BaseAdParameter param = new BaseAdParameter();
        param.unitId = unitId;
        param.adPositionId = unitId;
        if (options != null && options.timeoutMillis > 0) {
            param.timeout = options.timeoutMillis;
            param.cacheTime = options.timeoutMillis;
        }
        worker = new AdLoadWorker(context, new BaseAdOptions(param.timeout), param, AdStrategyProvider.TYPE_SPLASH);
        worker.setListener(new AdLoadListener3() {
            @Override
            public void onAdLoaded(AdHolder holder, boolean isBidding) {
                handler.post(() -> {
                    if (destroyed || loadListener == null) {
                        holder.destroyAd();
                        return;
                    }
                    loadedAd = holder;
                    loadListener.onLoaded(SplashUnitAd.this, false);
                });
            }

            @Override
            public void onAdFailed(AdError3 error, AdInfo adInfo, boolean isFinal) {
                handler.post(() -> {
                    if (isFinal) {
                        notifyFailed(error);
                    } else if (!destroyed && loadListener != null) {
                        loadListener.onSourceFailed(error, adInfo);
                    }
                });
            }

            @Override
            public void onAdSkipped(AdInfo adInfo) {
                if (adInfo == null) {
                    return;
                }
                handler.post(() -> {
                    if (!destroyed && loadListener != null) {
                        loadListener.onSourceRequest(adInfo);
                    }
                });
            }
        });
        worker.load(request, false);
    }

    private void notifyFailed(AdError3 error) {
        if (destroyed || loadListener == null) {
            return;
        }
        loadListener.onAllFailed(error == null ? new AdError3(ERROR_NO_FILL,
                "no ad source can fill unit " + unitId + " (placement " + placementId + ")") : error);
    }

    /**
     * True when a loaded ad is waiting to be shown.
     */
    public boolean e() {
        return loadedAd != null && loadedAd.isValidAd() && !loadedAd.isAdDisplayed();
    }

    /** The loaded ad, or null. */
    public AdHolder getLoadedAd() {
        return loadedAd;
    }

    /**
     * Shows the loaded ad in the container. With nothing loaded the play ends at once (time over),
     * so the caller moves on.
     */
    public void a(FrameLayout container) {
        if (destroyed) {
            return;
        }
        if (!e()) {
            handler.post(() -> {
                if (!destroyed && playCallback != null) {
                    playCallback.onAdTimeOver();
                }
            });
            return;
        }
        loadedAd.splashAd.setPlayCallback(playCallback);
        loadedAd.showAd(container);
    }

    /** Cancels results and play events not yet delivered. */
    public void g() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Releases the ad: nothing more is delivered to its listeners. */
    public void h() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (worker != null) {
            worker.cancel();
        }
        if (loadedAd != null) {
            loadedAd.destroyAd();
        }
        loadListener = null;
        playCallback = null;
    }
}
