package org.lorvaria.mediation.pangolin.init;

import android.content.Context;
import android.content.SharedPreferences;

import quasano.AppContext;

/**
 * Pangle's settings kept by the app: whether personalised ads are on (on until the user turns them off).
 */
public final class TTAdManagerHolder {
    private static final String PREFS = "pangolin_ad_settings";
    private static final String KEY_PERSONAL_ADS = "personal_ads";

    private TTAdManagerHolder() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getPersonalAdsStatus() {
        return prefs().getBoolean(KEY_PERSONAL_ADS, true);
    }

    public static void setPersonalAdsStatus(boolean enabled) {
        prefs().edit().putBoolean(KEY_PERSONAL_ADS, enabled).apply();
    }
}
