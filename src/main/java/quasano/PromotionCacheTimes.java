package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When each promotion list was last fetched, and the version code the last fetch was made under,
 * kept in the "promotion_cache" preferences.
 */
public final class PromotionCacheTimes {
    private PromotionCacheTimes() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("promotion_cache", Context.MODE_PRIVATE);
    }

    public static long getLastRefreshTime(String key) {
        return prefs().getLong("time_" + key, 0L);
    }

    public static void saveRefreshTime(String key) {
        prefs().edit().putLong("time_" + key, System.currentTimeMillis()).apply();
    }

    public static int getSavedVersionCode() {
        return prefs().getInt("version_code", 0);
    }

    public static void saveVersionCode(int versionCode) {
        prefs().edit().putInt("version_code", versionCode).apply();
    }
}
