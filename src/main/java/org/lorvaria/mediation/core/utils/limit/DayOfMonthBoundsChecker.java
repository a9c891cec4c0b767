/*
 * Counts events per scene in preferences and reports when a scene has reached its bound within a
 * 24-hour window. outOfBounds bumps the scene's count, then compares the new count with the
 * scene's bound. The count is first reset when 24 hours have passed since the window began. The
 * window's hour-truncated timestamp is written only by the first increment after a reset.
 */
package org.lorvaria.mediation.core.utils.limit;

import com.google.common.base.Optional;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import quasano.Prefs;
import quasano.AppContext;

/**
 * <pre>
 * 按天维度的次数上限检测
 *
 * </pre>
 */
public class DayOfMonthBoundsChecker {

    public enum Scene {

        // region i/e
        NO_SIM_ALEX_LOG(5),
        AD_BLOCKING_LOG(5),
        SSP_SERVER_ERROR_LOG(5),
        ;
        // endregion

        // region i/state
        private final int bounds;
        /**
         * The bound is the count at which outOfBounds starts returning true.
         */
        Scene(int bounds) {
            this.bounds = bounds;
        }

        /**
         * The constant name is the storage key, so renaming a constant restarts its count from
         * zero and leaves the old entry behind.
         */
        final String getLocalStorageKey() {
            return name();
        }
        // endregion
    }

    // region i/verify
    /**
     * 次数+1后检查是否达到指定 {@link Scene} 允许的次数上限
     */
    public static boolean outOfBounds(Scene scene) {

        // Example with bound 5: calls one to four leave 4 down to 1 remaining and return false.
        // The fifth call and every later one in the window return true, while the count keeps
        // rising.
        int count = incrementAndGet(scene);

        int remaining = scene.bounds - count;
        if (remaining < 0) {
            remaining = 0;
        }

        if (remaining == 0) {
            return true;
        }

        return false;
    }
    // endregion

    // region i/leaf
    private static final String KEY_TIMESTAMP_SUFFIX = "_timestamp";
    /**
     * 增加次数+1并将更新后的次数返回
     */
    private static int incrementAndGet(Scene scene) {

        increment(scene);

        // Reads the count back from the store after the write.
        return PrefStore.getCount(scene.getLocalStorageKey());
    }

    /**
     * 增加指定 {@link Scene} 的count计数
     */
    private static void increment(Scene scene) {

        final String key = scene.getLocalStorageKey();

        final Calendar today = now();
        final Optional<Long> timestamp = PrefStore.getTimestamp(key + KEY_TIMESTAMP_SUFFIX);
        final long today_timestamp = changeCalendarPrecision(today).getTimeInMillis();//当前时间精确到小时的时间戳
        if (timestamp.isPresent()) {
            // The timestamp marks the window's first increment, so the window runs 24 hours from
            // that hour instead of ending at midnight. Example: a first call at 14:37 stores
            // 14:00. A call at 13:50 the next day sees 23 hours and keeps counting; one at 14:05
            // sees 24 and resets.
            long hours = TimeUnit.MILLISECONDS.toHours(today_timestamp - timestamp.get());
            if (hours >= 24) {//是否 >= 24，每天做一次时间检测
                PrefStore.remove(key);//每天重置限长数据
                PrefStore.remove(key + KEY_TIMESTAMP_SUFFIX);//每天重置限长数据
            }
        }

        PrefStore.setCount(key, PrefStore.getCount(key) + 1);//存储数量+1
        // Written only when no timestamp is stored, so the 24-hour gap is measured from the first
        // increment of the current window.
        if (!PrefStore.getTimestamp(key + KEY_TIMESTAMP_SUFFIX).isPresent()) {
            PrefStore.setTimestamp(key + KEY_TIMESTAMP_SUFFIX, today_timestamp);//窗口开始时存储时间戳
        }
    }
    // endregion

    // region i/tool
    private static Calendar now() {

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    /**
     * 将入参日历的精度降至小时
     */
    private static Calendar changeCalendarPrecision(Calendar calendarPrecision) {
        // Keeps the date and the hour only: 14:37:12 becomes 14:00:00.000 of the same date.
        final Calendar dayPrecision = Calendar.getInstance();

        dayPrecision.clear();

        dayPrecision.set(Calendar.YEAR, calendarPrecision.get(Calendar.YEAR));
        dayPrecision.set(Calendar.MONTH, calendarPrecision.get(Calendar.MONTH));
        dayPrecision.set(Calendar.DAY_OF_MONTH, calendarPrecision.get(Calendar.DAY_OF_MONTH));
        dayPrecision.set(Calendar.HOUR_OF_DAY, calendarPrecision.get(Calendar.HOUR_OF_DAY));

        return dayPrecision;
    }
    // endregion

    // region i/PrefStore
    static class PrefStore {
        /**
         * Uses its own preferences file, apart from the request limiter's. A missing count reads
         * as 0, and a timestamp equal to the -1 fallback reads as absent.
         */
        static int getCount(String key) {
            return Prefs.getInt(AppContext.getApplication(), "hulk_day_of_month_bounds_checker", key, 0);
        }
        static void setCount(String key, int value) {
            Prefs.putInt(AppContext.getApplication(), "hulk_day_of_month_bounds_checker", key, value);
        }

        static Optional<Long> getTimestamp(String key) {
            long value = Prefs.getLong(AppContext.getApplication(), "hulk_day_of_month_bounds_checker", key, -1L);
            if (value == -1) {
                return Optional.absent();
            }
            return Optional.of(value);
        }
        static void setTimestamp(String key, long value) {
            Prefs.putLong(AppContext.getApplication(), "hulk_day_of_month_bounds_checker", key, value);
        }

        static void remove(String key) {
            Prefs.remove(AppContext.getApplication(), "hulk_day_of_month_bounds_checker", key);
        }
    }
    // endregion
}
