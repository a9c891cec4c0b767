package com.fennomex.camera.lite.ad;

import quasano.AdConfig2;
import quasano.AdProvider;
import quasano.AppContext;

/**
 * The app's ad setup: the provider that maps ad positions to placement ids.
 */
public final class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public AdProvider getAdProvider() {
        return AdConfig2.getInstance(AppContext.getContext());
    }
}
