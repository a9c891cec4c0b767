/*
 * Static wrappers that forward each call straight to the matching StringsKt function, so Java
 * callers get Kotlin's string helpers by these names. The class holds no state and cannot be
 * instantiated.
 */
package quasano;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions under the names the code calls (the {@code int, Object} forms are
 * Kotlin's default-argument bridges); each hands on to kotlin-stdlib.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean endsWith(String value, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(value, suffix, ignoreCase);
    }

    /**
     * The result comes back boxed as a Boolean, unlike the other checks in this class, which
     * return a primitive boolean.
     */
    public static Boolean startsWith(String value, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(value, prefix, ignoreCase);
    }

    public static boolean isBlank(CharSequence value) {
        return StringsKt.isBlank(value);
    }

    public static String replace(String value, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(value, oldValue, newValue, ignoreCase);
    }

    /**
     * In Kotlin's split a limit of 0 means no limit, and a negative limit throws
     * IllegalArgumentException.
     */
    public static List<String> split(CharSequence value, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(value, delimiters, ignoreCase, limit);
    }
}
