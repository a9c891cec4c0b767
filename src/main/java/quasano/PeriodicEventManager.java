package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Starts the gift pack's day count: the day it was first started is day 0.
 */
public final class PeriodicEventManager {
    static final String PREFS = "sp_gift_pack";
    static final String KEY_D_DAY_START = "key_d_day_start";

    private PeriodicEventManager() {
    }

    /** Records today as the first gift day, once. */
    public static void startDdayTimer() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_D_DAY_START)) {
            prefs.edit().putLong(KEY_D_DAY_START, DayTimeUtils.getStartOfDay(System.currentTimeMillis())).apply();
        }
    }

    /** Midnight of the first gift day, or 0 before the count started. */
    public static long getDdayStart(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_D_DAY_START, 0L);
    }
}
