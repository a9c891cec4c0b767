package quasano;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Kotlin's ranges under the names the code calls.
 */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** from until to: from, from + 1, ..., to - 1. */
    public static IntRange until(int from, int to) {
        return RangesKt.until(from, to);
    }
}
