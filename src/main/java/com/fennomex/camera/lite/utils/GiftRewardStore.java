package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quasano.photoeditor.R;

import quasano.AppContext;
import quasano.DayTimeUtils;
import quasano.PeriodicEventManager;

/**
 * The 3-day gift pack's progress: which day it is since the count started and how many days are
 * claimed, in the "sp_gift_pack" preferences.
 */
public final class GiftRewardStore {
    private static final String PREFS = "sp_gift_pack";
    private static final String KEY_CLAIMED_DAYS = "key_claimed_days";
    private static final long DAY_MILLIS = 86400000L;

    GiftRewardStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Days since the first gift day (0 on that day and before the count started). */
    public int getCurrentDay(Context context) {
        long start = PeriodicEventManager.getDdayStart(context);
        if (start == 0L) {
            return 0;
        }
        long today = DayTimeUtils.getStartOfDay(System.currentTimeMillis());
        return (int) Math.max(0L, Math.round((today - start) / (double) DAY_MILLIS));
    }

    public int getClaimedDays(Context context) {
        return prefs(context).getInt(KEY_CLAIMED_DAYS, 0);
    }

    public void markDayClaimed(Context context) {
        int claimed = getClaimedDays(context);
        if (claimed < 3) {
            prefs(context).edit().putInt(KEY_CLAIMED_DAYS, claimed + 1).apply();
        }
    }

    public String getDay1Reward() {
        return AppContext.getContext().getString(R.string.gift_reward_day1);
    }

    public String getDay2Reward() {
        return AppContext.getContext().getString(R.string.gift_reward_day2);
    }

    public String getDay3Reward() {
        return AppContext.getContext().getString(R.string.gift_reward_day3);
    }

    /** For the events: the current day and the claimed count, e.g. "day1_claimed0". */
    public String getReportState(Context context) {
        return "day" + (getCurrentDay(context) + 1) + "_claimed" + getClaimedDays(context);
    }
}
