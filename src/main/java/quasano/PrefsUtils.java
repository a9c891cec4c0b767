/*
 * Stores int values in one fixed private preferences file. The file is opened through the app-wide
 * context on each call, so AppContext must be set up before the first use.
 */
package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the app's own preferences file.
 */
public final class PrefsUtils {
    private static final String FILE = "app_prefs";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
