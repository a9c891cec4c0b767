/*
 * Type checks that sort a value into integer, decimal, boolean, string or string-list; a null
 * value fails every check.
 */
package quasano;

import java.util.List;

/**
 * Which category of event parameter value an object belongs to.
 */
public final class ValueTypes {
    private ValueTypes() {
    }

    public static boolean isIntegerValue(Object value) {
        // Only Integer and Long count; Short and Byte do not.
        return value instanceof Integer || value instanceof Long;
    }

    public static boolean isDecimalValue(Object value) {
        return value instanceof Double || value instanceof Float;
    }

    public static boolean isBooleanValue(Object value) {
        return value instanceof Boolean;
    }

    public static boolean isStringValue(Object value) {
        return value instanceof String;
    }

    public static boolean isStringArrayValue(Object value) {
        // Null entries are allowed, and an empty list counts as a string array.
        if (!(value instanceof List)) {
            return false;
        }
        for (Object item : (List<?>) value) {
            if (item != null && !(item instanceof String)) {
                return false;
            }
        }
        return true;
    }
}
