package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import quasano.AppConfig;
import quasano.AppContext;

/**
 * The face API uses left, kept in the "face_api" preferences; it starts from the configured
 * default.
 */
public final class FaceApiTimes {
    private static final String KEY_TIMES = "key_face_api_times";

    private FaceApiTimes() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("face_api", Context.MODE_PRIVATE);
    }

    public static int getTimes() {
        return prefs().getInt(KEY_TIMES, AppConfig.getDefaultFaceApiTimes(5));
    }

    public static void setTimes(int times) {
        prefs().edit().putInt(KEY_TIMES, times).apply();
    }
}
