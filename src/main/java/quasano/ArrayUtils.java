package quasano;

import kotlin.collections.ArraysKt;

/**
 * Kotlin's array helpers under the names the code calls.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean contains(int[] array, int value) {
        return ArraysKt.contains(array, value);
    }
}
