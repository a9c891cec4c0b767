package quasano;

/**
 * Splits time into day buckets: the day number of a timestamp shifted by a timezone offset (ms).
 */
public final class TimeBucketHelper {
    public static final TimeBucketHelper instance = new TimeBucketHelper();

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private TimeBucketHelper() {
    }

    public long bucketOf(long timestamp, long timezoneOffset) {
        return (timestamp + timezoneOffset) / DAY_MS;
    }
}
