package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import quasano.AdError3;
import quasano.AdPlayCallback;
import quasano.SplashAdListener;

/**
 * A splash ad of one ad unit: set its listeners, load it with {@link #f()}, show it with
 * {@link #a(FrameLayout)}, release it with {@link #h()}.
 * No ad network is part of the mediation layer yet, so every load ends in
 * {@link SplashAdListener#onAllFailed} (no fill) and there is never an ad to show.
 */
public class s {

    /** Error code of a load that no ad source could fill. */
    public static final String ERROR_NO_FILL = "no_fill";

    private final String unitId;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SplashAdListener loadListener;
    private AdPlayCallback playCallback;
    private boolean destroyed;

    public s(Context context, String unitId, String placementId, u options) {
        this.unitId = unitId;
        this.placementId = placementId;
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
        handler.post(() -> {
            if (destroyed || loadListener == null) {
                return;
            }
            loadListener.onAllFailed(new AdError3(ERROR_NO_FILL,
                    "no ad source can fill unit " + unitId + " (placement " + placementId + ")"));
        });
    }

    /**
     * True when a loaded ad is waiting to be shown; never, while no ad network can fill a load.
     */
    public boolean e() {
        return false;
    }

    /**
     * Shows the loaded ad in the container. With nothing loaded the play ends at once (time over),
     * so the caller moves on.
     */
    public void a(FrameLayout container) {
        if (destroyed) {
            return;
        }
        handler.post(() -> {
            if (!destroyed && playCallback != null) {
                playCallback.onAdTimeOver();
            }
        });
    }

    /** Cancels results and play events not yet delivered. */
    public void g() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Releases the ad: nothing more is delivered to its listeners. */
    public void h() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        loadListener = null;
        playCallback = null;
    }
}
