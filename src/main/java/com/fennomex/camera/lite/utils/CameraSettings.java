package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import quasano.AppContext;

/**
 * The camera's settings kept in the "camera_settings" preferences.
 */
public final class CameraSettings {
    private static final CameraSettings INSTANCE = new CameraSettings();

    private CameraSettings() {
    }

    public static CameraSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("camera_settings", Context.MODE_PRIVATE);
    }

    /** The delay in seconds before the shutter fires; 0 is off. */
    public void setTimerDelay(int seconds) {
        prefs().edit().putInt("timer_delay", seconds).apply();
    }

    public int getTimerDelay() {
        return prefs().getInt("timer_delay", 0);
    }
}
