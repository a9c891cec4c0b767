/*
 * Reads an int from a named SharedPreferences file opened in private mode, giving the default when
 * the key is absent.
 */
package com.fennomex.camera.common.pref;

import android.content.Context;

/**
 * Reads values from a named SharedPreferences file.
 */
public final class CommonSharedPrefs {
    private CommonSharedPrefs() {
    }

    public static int getInt(String prefFile, Context context, String key, int defaultValue) {
        return context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
