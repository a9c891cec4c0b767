package quasano;

import java.util.Calendar;

/**
 * Day boundaries in the device's time zone.
 */
public final class DayTimeUtils {
    private DayTimeUtils() {
    }

    /** Midnight at the start of the day that holds the given time. */
    public static long getStartOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
