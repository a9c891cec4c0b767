package com.fennomex.camera.lite.ad;

import android.text.TextUtils;

import quasano.AdFacade;
import quasano.AppContext;

/**
 * Loads native ads ahead of the screens that show them.
 */
public final class AdLoader {
    private AdLoader() {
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
