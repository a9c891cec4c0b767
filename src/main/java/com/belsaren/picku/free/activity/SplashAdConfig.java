package com.belsaren.picku.free.activity;

import android.content.Context;

import org.lorvaria.mediation.openapi.SplashUnitAd;

import quasano.AppContext;

/**
 * Splash ad settings, read from {@code splash_ad_config.prop} (ads are off unless it turns them on),
 * and the splash ads kept for a later splash.
 */
public class SplashAdConfig {

    private static final String CONFIG_FILE = "splash_ad_config.prop";
    private static volatile SplashAdConfig instance;

    /** Loaded, not yet shown splash ads left over from an earlier splash. */
    public static SplashUnitAd cachedPrimaryAd;
    public static SplashUnitAd cachedSecondaryAd;

    private SplashAdConfig() {
    }

    public static SplashAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SplashAdConfig.class) {
                if (instance == null) {
                    instance = new SplashAdConfig();
                }
            }
        }
        return instance;
    }

    /** True when the ad is loaded and can still be shown. */
    public static boolean isAdUsable(SplashUnitAd ad) {
        return ad != null && ad.e();
    }

    public boolean isSplashAdEnabled() {
        return getBoolean("splash_ad_enable", false);
    }

    /** Whether a second splash ad is requested alongside the first, as its fallback. */
    public boolean isSecondAdEnabled() {
        return getBoolean("second_ad_enable", false);
    }

    /** Milliseconds the splash waits for an ad when one ad is requested. */
    public long getAdTimeout() {
        return getLong("ad_timeout_ms", 3000L);
    }

    /** Milliseconds the splash waits for an ad when two ads are requested. */
    public long getDualAdTimeout() {
        return getLong("dual_ad_timeout_ms", 4000L);
    }

    public String getPrimaryUnitId() {
        return getString("primary_unit_id", "PICKU2_Splash_Primary");
    }

    public String getPrimaryPlacementId() {
        return getString("primary_placement_id", "");
    }

    public String getSecondaryUnitId() {
        return getString("secondary_unit_id", "PICKU2_Splash_Secondary");
    }

    public String getSecondaryPlacementId() {
        return getString("secondary_placement_id", "");
    }

    private static String getString(String key, String defaultValue) {
        String value = AppContext.getConfig(CONFIG_FILE, key, defaultValue);
        return value == null ? defaultValue : value.trim();
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        return Boolean.parseBoolean(getString(key, String.valueOf(defaultValue)));
    }

    private static long getLong(String key, long defaultValue) {
        try {
            long value = Long.parseLong(getString(key, String.valueOf(defaultValue)));
            return value > 0 ? value : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
