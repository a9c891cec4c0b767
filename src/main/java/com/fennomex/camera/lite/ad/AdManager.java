package com.fennomex.camera.lite.ad;

import quasano.AppContext;

/**
 * Holds the app's ad configuration; ad-funded content such as promotions is loaded only while it
 * is enabled ("enable" in ad_config.prop).
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final Config config = new Config();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        public boolean isEnabled() {
            return Boolean.parseBoolean(AppContext.getConfig("ad_config.prop", "enable", "true"));
        }
    }
}
