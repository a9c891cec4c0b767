/*
 * Stores and reads the time of the last cache-size report, as epoch milliseconds under
 * "last_report_time", in the private preferences named "cache_report".
 */
package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the cache sizes were last reported, kept in the "cache_report" preferences.
 */
public final class CacheReportPrefs {
    private CacheReportPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cache_report", Context.MODE_PRIVATE);
    }

    public static long getLastReportTime(Context context) {
        // Returns 0 until a report time has been saved.
        return prefs(context).getLong("last_report_time", 0L);
    }

    public static void saveReportTime(Context context) {
        // apply() writes in the background, so the call returns before the value is on disk.
        prefs(context).edit().putLong("last_report_time", System.currentTimeMillis()).apply();
    }
}
