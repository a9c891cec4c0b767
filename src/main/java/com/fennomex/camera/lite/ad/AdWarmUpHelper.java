package com.fennomex.camera.lite.ad;

import android.content.Context;

import quasano.AdPlacementKeys;

/**
 * Starts loading the gallery's native ad just before the cutout picker opens.
 */
public final class AdWarmUpHelper {
    private AdWarmUpHelper() {
    }

    public static void warmUp(Context context) {
        AdLoader.preload(AdPlacementKeys.getAdPlacementKey(100));
    }
}
