/*
 * Builds typed arrays from plain Object arrays and tests arrays for being null or empty.
 */
package quasano;

import java.lang.reflect.Array;

/**
 * Array helpers.
 */
public final class ArrayConverter {

    private ArrayConverter() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] convert(Class<T> type, Object[] values) {
        // A null input gives an empty array; each element passes through type.cast, so nulls stay
        // null and a mismatched element throws ClassCastException.
        T[] out = (T[]) Array.newInstance(type, values == null ? 0 : values.length);
        for (int i = 0; i < out.length; i++) {
            out[i] = type.cast(values[i]);
        }
        return out;
    }

    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }
}
