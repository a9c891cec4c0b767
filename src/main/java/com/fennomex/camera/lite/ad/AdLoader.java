package com.fennomex.camera.lite.ad;

import android.text.TextUtils;

import quasano.AdFacade;
import quasano.AppContext;

/**
 * Loads native ads ahead of the screens that show them.
 */
public final class AdLoader {
    /** Told when the ad this loader asked for is ready. */
    public interface AdLoadListener {
        void onAdLoaded();
    }

    private AdLoadListener adLoadListener;

    private AdLoader() {
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.adLoadListener = listener;
    }

    /** Stops telling the listener; the loader is not used again. */
    public void destroy() {
        adLoadListener = null;
    }

    /** Starts loading the native ad of a placement; an empty placement is skipped. */
    public static void preload(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        String unitId = AdUnitConfig.getInstance(AppContext.getContext()).getUnitId(placement);
        AdFacade.preloadBanner(placement, unitId);
    }
}
