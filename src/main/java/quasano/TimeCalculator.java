package quasano;

/**
 * Durations between two clock readings.
 */
public final class TimeCalculator {

    private TimeCalculator() {
    }

    /** end - start, or -1 when start is unset. */
    public static long elapsed(long start, long end) {
        return start <= 0 ? -1 : end - start;
    }
}
