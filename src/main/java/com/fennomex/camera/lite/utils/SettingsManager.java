/*
 * Holds one shared instance whose methods read and write the home_entered flag in the app_settings
 * preferences.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import quasano.AppContext;

/**
 * App-wide settings kept in the "app_settings" preferences.
 */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on every call, not cached, so AppContext.getContext() must return a context whenever
     * a setting is used.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** Set once the home screen has been opened. */
    public void setHomeEntered(boolean entered) {
        prefs().edit().putBoolean("home_entered", entered).apply();
    }

    public boolean isHomeEntered() {
        // False until setHomeEntered(true) has been called.
        return prefs().getBoolean("home_entered", false);
    }
}
