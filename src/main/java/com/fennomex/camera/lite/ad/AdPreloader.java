/*
 * Preloads the full-screen ad for placement key 98 once per process. The singleton and its flag
 * are guarded by synchronized methods, so concurrent callers start at most one preload.
 */
package com.fennomex.camera.lite.ad;

import android.content.Context;
import android.text.TextUtils;

import quasano.AdFacade;
import quasano.AdPlacementKeys;

/**
 * Preloads, once per process, the full-screen ad the home may show.
 */
public final class AdPreloader {
    private static AdPreloader instance;

    private final Context context;
    private boolean preloaded;

    private AdPreloader(Context context) {
        // Only the application context is kept, so the process-wide singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first caller builds the instance; later callers' contexts are ignored.
     */
    public static synchronized AdPreloader getInstance(Context context) {
        if (instance == null) {
            instance = new AdPreloader(context);
        }
        return instance;
    }

    public synchronized void preload() {
        if (preloaded) {
            return;
        }
        // The flag is set before the placement check, so an empty placement also counts as done
        // and is never tried again.
        preloaded = true;
        String placement = AdPlacementKeys.getAdPlacementKey(98);
        if (!TextUtils.isEmpty(placement)) {
            AdFacade.preloadFullScreen(placement, AdUnitConfig.getInstance(context).getUnitId(placement));
        }
    }
}
