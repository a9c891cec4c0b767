/*
 * Caps ad requests per hour of the day, with a separately configurable limit for each of 24 hour
 * windows. Both recordRequest and getRemainingCount find the window holding the current time. They
 * then read or bump a count kept in preferences under that window's key, next to a "_timestamp"
 * entry holding the hour of the last recorded request. Each first drops the count and timestamp
 * when the stored hour is 24 or more hours back, so an earlier day's count never carries into
 * today's window. The on/off switch and the limits are read from config on every call.
 */
package org.lorvaria.mediation.core.utils.limit;

import android.util.Range;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import quasano.Prefs;
import quasano.AppContext;

public class AdRequestLimiter {

    /**
     * Returns Integer.MAX_VALUE when limiting is off or the window's limit is 0, otherwise the
     * limit minus the stored count, floored at 0. Although it reads like a query, it may delete
     * stale entries from the store.
     */
    public static int getRemainingCount() {

        if (!LimitConfig.getInstance().isFreqLimitEnabled()) {
            return Integer.MAX_VALUE;
        }

        Calendar now = now();

        HourWindow window = findWindow(now);
        String key = window.key;
        int maxCount = LimitConfig.getInstance().getLimit(window);
        if (maxCount == 0) {
            return Integer.MAX_VALUE;
        }

        int count = 0;

        Optional<Long> optTime = LimiterStore.getTimestamp(key + "_timestamp");
        if (optTime.isPresent()) {
            Long time = optTime.get();
            // A window's stored timestamp always lies in that window's hour, so the hour-precision
            // gap is 0 within the same hour and at least 24 on any later day. Example: last record
            // at 14:50 yesterday (stored as 14:00) and now 14:05 gives 24, so the stale count is
            // cleared. A clock moved backwards gives a negative gap and keeps the count.
            final long today = toHourPrecision(now).getTimeInMillis();
            long hours = TimeUnit.MILLISECONDS.toHours(today - time);
            if (hours >= 24) {
                LimiterStore.remove(key);
                LimiterStore.remove(key + "_timestamp");
            }
        }

        int countInStore = LimiterStore.getCount(key);
        count = countInStore;

        // Example: limit 60 with 62 stored (the limit lowered by config after requests were
        // counted) gives -2, reported as 0.
        int remainingCount = maxCount - count;
        if (remainingCount < 0) {
            remainingCount = 0;
        }

        return remainingCount;
    }

    /**
     * Counts one request in the current window without consulting the limit, so the count can rise
     * past it.
     */
    public static void recordRequest() {

        final Calendar now = now();

        HourWindow window = findWindow(now);
        String key = window.key;

        Optional<Long> optTime = LimiterStore.getTimestamp(key + "_timestamp");
        final long today = toHourPrecision(now).getTimeInMillis();
        if (optTime.isPresent()) {
            long hours = TimeUnit.MILLISECONDS.toHours(today - optTime.get());
            if (hours >= 24) {
                LimiterStore.remove(key);
                LimiterStore.remove(key + "_timestamp");
            }
        }

        // The stale reset must run first so the count restarts from 0 after a day's gap. The
        // timestamp is then overwritten on every call, keeping it the hour of the latest request.
        LimiterStore.setCount(key, LimiterStore.getCount(key) + 1);
        LimiterStore.setTimestamp(key + "_timestamp", today);
    }

    /**
     * Returns the first window whose range holds the time of day. Iterables.find throws
     * NoSuchElementException when nothing matches, but the ranges cover every second from 00:00:00
     * to 23:59:59.
     */
    private static HourWindow findWindow(final Calendar time) {

        return Iterables.find(Arrays.asList(HourWindow.values()), new Predicate<HourWindow>() {
            @Override
            public boolean apply(HourWindow hourWindow) {

                return Objects.requireNonNull(hourWindow).contains(time);
            }
        });
    }
    /**
     * Truncates on a cleared calendar, e.g. 14:37:12.345 becomes 14:00:00.000 of the same date.
     */
    private static Calendar toHourPrecision(Calendar src) {
        final Calendar dst = Calendar.getInstance();

        dst.clear();

        dst.set(Calendar.YEAR, src.get(Calendar.YEAR));
        dst.set(Calendar.MONTH, src.get(Calendar.MONTH));
        dst.set(Calendar.DAY_OF_MONTH, src.get(Calendar.DAY_OF_MONTH));
        dst.set(Calendar.HOUR_OF_DAY, src.get(Calendar.HOUR_OF_DAY));

        return dst;
    }

    private static Calendar now() {

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    /**
     * Builds a time on the cleared calendar's base date, so HourWindow ranges compare time of day
     * only. An out-of-range field throws IllegalArgumentException; because these calls run in the
     * enum initializers, that would fail loading HourWindow.
     */
    private static Calendar createTime(int hour, int minute, int second) {

        final Calendar calendar = Calendar.getInstance();
        calendar.clear();

        Preconditions.checkArgument(hour <= calendar.getMaximum(Calendar.HOUR_OF_DAY)
                && hour >= calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.HOUR_OF_DAY, hour);

        Preconditions.checkArgument(minute <= calendar.getMaximum(Calendar.MINUTE)
                && minute >= calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.MINUTE, minute);

        Preconditions.checkArgument(second <= calendar.getMaximum(Calendar.SECOND)
                && second >= calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.SECOND, second);

        return calendar;
    }
    /**
     * 配置开关
     */
    static class LimitConfig {
        /**
         * Created lazily through the holder class; the instance keeps no state.
         */
        static LimitConfig getInstance() {
            return Holder.INSTANCE;
        }
        private LimitConfig() {
        }
        static final class Holder {
            private static final LimitConfig INSTANCE = new LimitConfig();
        }

        boolean isFreqLimitEnabled() {

            // Unset means on. Boolean.parseBoolean is true only for "true" in any case, so every
            // other value turns limiting off.
            return Boolean.parseBoolean(AppContext.getConfig("a_r_l_c.prop",
                    "freq_limit", Boolean.TRUE.toString()));
        }

        /**
         * Falls back to the window's default when the value is unset or not an integer; 0 means
         * unlimited to getRemainingCount.
         */
        int getLimit(HourWindow window) {

            String key = window.key;
            int defaultValue = window.defaultLimit;

            int value = defaultValue;
            String str = AppContext.getConfig("a_r_l_c.prop",
                    key, String.valueOf(defaultValue));
            try {
                value = Integer.parseInt(str);
            } catch (NumberFormatException ignore) {
            }

            return value;
        }
    }

    /**
     * 时间窗口
     * 每个窗口可单独配置上限值
     */
    enum HourWindow {

        //按小时统计
        HOUR_00("hour_00", 60, Range.create(createTime(0, 0, 0), createTime(0, 59, 59))),
        HOUR_01("hour_01", 45, Range.create(createTime(1, 0, 0), createTime(1, 59, 59))),
        HOUR_02("hour_02", 30, Range.create(createTime(2, 0, 0), createTime(2, 59, 59))),
        HOUR_03("hour_03", 30, Range.create(createTime(3, 0, 0), createTime(3, 59, 59))),
        HOUR_04("hour_04", 30, Range.create(createTime(4, 0, 0), createTime(4, 59, 59))),
        HOUR_05("hour_05", 30, Range.create(createTime(5, 0, 0), createTime(5, 59, 59))),
        HOUR_06("hour_06", 45, Range.create(createTime(6, 0, 0), createTime(6, 59, 59))),
        HOUR_07("hour_07", 60, Range.create(createTime(7, 0, 0), createTime(7, 59, 59))),
        HOUR_08("hour_08", 60, Range.create(createTime(8, 0, 0), createTime(8, 59, 59))),
        HOUR_09("hour_09", 60, Range.create(createTime(9, 0, 0), createTime(9, 59, 59))),
        HOUR_10("hour_10", 60, Range.create(createTime(10, 0, 0), createTime(10, 59, 59))),
        HOUR_11("hour_11", 60, Range.create(createTime(11, 0, 0), createTime(11, 59, 59))),
        HOUR_12("hour_12", 60, Range.create(createTime(12, 0, 0), createTime(12, 59, 59))),
        HOUR_13("hour_13", 60, Range.create(createTime(13, 0, 0), createTime(13, 59, 59))),
        HOUR_14("hour_14", 60, Range.create(createTime(14, 0, 0), createTime(14, 59, 59))),
        HOUR_15("hour_15", 60, Range.create(createTime(15, 0, 0), createTime(15, 59, 59))),
        HOUR_16("hour_16", 60, Range.create(createTime(16, 0, 0), createTime(16, 59, 59))),
        HOUR_17("hour_17", 60, Range.create(createTime(17, 0, 0), createTime(17, 59, 59))),
        HOUR_18("hour_18", 60, Range.create(createTime(18, 0, 0), createTime(18, 59, 59))),
        HOUR_19("hour_19", 60, Range.create(createTime(19, 0, 0), createTime(19, 59, 59))),
        HOUR_20("hour_20", 60, Range.create(createTime(20, 0, 0), createTime(20, 59, 59))),
        HOUR_21("hour_21", 60, Range.create(createTime(21, 0, 0), createTime(21, 59, 59))),
        HOUR_22("hour_22", 60, Range.create(createTime(22, 0, 0), createTime(22, 59, 59))),
        HOUR_23("hour_23", 60, Range.create(createTime(23, 0, 0), createTime(23, 59, 59))),
        ;

        /**
         * The key is both the config key for the limit and the store key for the count.
         */
        final String key;
        final int defaultLimit;
        private final Range<Calendar> hourRange;
        HourWindow(String key, int defaultLimit, Range<Calendar> hour) {
            this.key = key;
            this.defaultLimit = defaultLimit;
            this.hourRange = hour;
        }

        /**
         * Only hour, minute and second are compared: both sides sit on the same cleared base date,
         * and milliseconds are dropped. So 14:59:59.900 becomes 14:59:59 and still falls inside
         * HOUR_14's inclusive range instead of between windows.
         */
        final boolean contains(Calendar time) {

            Calendar timeOfDay = toTimeOfDay(time);
            return hourRange.contains(timeOfDay);
        }

        private static Calendar toTimeOfDay(Calendar time) {
            Calendar timeOfDay = Calendar.getInstance();
            timeOfDay.clear();
            timeOfDay.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            timeOfDay.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            timeOfDay.set(Calendar.SECOND, time.get(Calendar.SECOND));
            return timeOfDay;
        }
    }

    /**
     * A missing count reads as 0, and a timestamp equal to the -1 fallback reads as absent.
     */
    static class LimiterStore {

        static int getCount(String key) {
            return Prefs.getInt(AppContext.getApplication(), "hulk_ad_request_limiter", key, 0);
        }
        static void setCount(String key, int value) {
            Prefs.putInt(AppContext.getApplication(), "hulk_ad_request_limiter", key, value);
        }

        static Optional<Long> getTimestamp(String key) {
            long value = Prefs.getLong(AppContext.getApplication(), "hulk_ad_request_limiter", key, -1L);
            if (value == -1) {
                return Optional.absent();
            }
            return Optional.of(value);
        }
        static void setTimestamp(String key, long value) {
            Prefs.putLong(AppContext.getApplication(), "hulk_ad_request_limiter", key, value);
        }

        static void remove(String key) {
            Prefs.remove(AppContext.getApplication(), "hulk_ad_request_limiter", key);
        }
    }
}
