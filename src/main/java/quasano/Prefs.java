package quasano;

import android.content.Context;

/**
 * Small values kept in named SharedPreferences files.
 */
public final class Prefs {
    private Prefs() {
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
