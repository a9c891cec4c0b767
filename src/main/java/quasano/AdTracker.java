package quasano;

import android.content.Context;

/**
 * Per-placement ad records (such as the last show time) kept in the "ad_tracker" preferences.
 */
public class AdTracker {

    /** Suffix of the key that holds a placement's last show time, after the placement id. */
    public static final String LAST_SHOW_KEY = "_last_show_time";

    private static final String PREFS_NAME = "ad_tracker";

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
