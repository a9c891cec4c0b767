package quasano;

import android.content.Context;

/**
 * Per-placement ad records (such as the last show time) kept in the "ad_tracker" preferences.
 */
public class AdTracker {

    /** Suffix of the key that holds a placement's last show time, after the placement id. */
    public static final String LAST_SHOW_KEY = "_last_show_time";

    private static final String PREFS_NAME = "ad_tracker";

    /** Suffix of the key that holds when a placement's ad was last closed by the user. */
    public static String keySuffix = "_close_time";

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /** Records the event under key with the current time. */
    public static void logEvent(Context context, String key) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
