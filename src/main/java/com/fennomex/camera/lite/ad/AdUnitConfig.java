package com.fennomex.camera.lite.ad;

import android.content.Context;

import quasano.AppContext;

/**
 * Maps an ad placement name to the ad network's unit id, as set in ad_unit.prop; "" when unset.
 */
public final class AdUnitConfig {
    private static AdUnitConfig instance;

    private AdUnitConfig() {
    }

    public static synchronized AdUnitConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdUnitConfig();
        }
        return instance;
    }

    public String getUnitId(String placement) {
        return AppContext.getConfig("ad_unit.prop", placement, "");
    }
}
