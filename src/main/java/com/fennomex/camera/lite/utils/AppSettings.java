package com.fennomex.camera.lite.utils;

import quasano.AppContext;

/**
 * The app's feature settings, read from the {@code app_settings.prop} settings.
 */
public final class AppSettings {

    private static final String SETTINGS_FILE = "app_settings.prop";
    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** Whether the full feature set is on. */
    public boolean isFeatureEnabled() {
        return Boolean.parseBoolean(AppContext.getConfig(SETTINGS_FILE, "feature_enable", "true"));
    }
}
