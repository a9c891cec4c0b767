/*
 * Adds three AI cutout uses to a counter kept in the shared preferences file named by
 * PeriodicEventManager.PREFS.
 */
package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Grants the gift pack's day-3 reward: extra AI cutout uses.
 */
public final class GiftRewardGranter {
    public static final String KEY_AI_CUTOUT_TIMES = "key_gift_ai_cutout_times";
    private static final int DAY3_AI_CUTOUT_TIMES = 3;

    private GiftRewardGranter() {
    }

    public static void grantDay3Reward(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PeriodicEventManager.PREFS, Context.MODE_PRIVATE);
        // Adds to any existing count, starting from 0, so each call grants three more; apply saves
        // asynchronously.
        prefs.edit().putInt(KEY_AI_CUTOUT_TIMES, prefs.getInt(KEY_AI_CUTOUT_TIMES, 0) + DAY3_AI_CUTOUT_TIMES).apply();
    }
}
