/*
 * Checks one parameter's key and value and rewrites the output Bundle in place. A typed suffix on
 * the key (_s, _l, _d, _b, and for status values also _sa) is cut off, and the value is stored
 * under the bare key with the matching Bundle type. validateEventParam and validateStatusParam run
 * checkKey first, then a value check that converts the entry and only afterwards shortens overlong
 * strings under the key the conversion left. Bad input is sent to EventReporter and gives false,
 * except an overlong key, which throws. Keys starting with AA_ skip conversion and keep their
 * name.
 */
package quasano;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

public class EventParamValidator {
    private static String prefix = "";

    // The key that the conversion left a string value under.
    private static String storedKey(String str2) {
        // Follows the converters' branch order. For example, "title_s" maps to "title", while
        // "AA_x_s" and "count_l" stay as they are.
        return str2.startsWith("AA_") || !str2.endsWith("_s") ? str2 : str2.substring(0, str2.length() - 2);
    }

    /**
     * Null fails every instanceof test, so a caller that accepts null has to check for it
     * separately.
     */
    private static boolean isSupportedType(Object obj) {
        if (obj instanceof Number) {
            return true;
        }
        if (obj instanceof String) {
            return true;
        }
        if (obj instanceof Boolean) {
            return true;
        }
        return false;
    }

    public static boolean validateEventParam(String str, int i, String str2, Object obj, Bundle bundle, boolean z) {
        // Short-circuits: the value is neither converted nor length-checked unless the key passed
        // checkKey. z raises the string limit from 1024 to 10240 characters.
        return checkKey(str, str2, obj, "event") && checkEventValue(str, i, str2, obj, bundle, z);
    }

    public static boolean validateStatusParam(String str, String str2, Object obj, Bundle bundle, Bundle bundle2) {
        // Status values skip the supported-type filter and always use the 1024-character limit;
        // bundle2 supplies the string lists for _sa keys.
        return checkKey(str, str2, obj, "status") && checkStatusValue(str, str2, obj, bundle, bundle2);
    }

    private static boolean checkKey(String str, String str2, Object obj, String str3) {
        if (TextUtils.isEmpty(str2)) {
            EventReporter.report(str, str2, "empty_key", "Empty parameter key.", str3);
            return false;
        }
        int length = str2.length();
        // A key of exactly 60 characters passes. Longer keys throw instead of being reported, so
        // the caller gets an exception rather than false.
        if (length > 60) {
            throw new IllegalParamException(str + " parameter key \"" + str2 + "\" length can not greater than 60,  current is " + length);
        }
        return true;
    }

    // Replaces an overlong array entry in the list with a truncated marker.
    private static boolean checkArrayItem(String str, String str2, int i, String str3, List<String> list) {
        // A null entry returns false, and the caller leaves it out of the JSON array.
        if (str3 == null) {
            EventReporter.report(str, str2, "empty_value", "Array value is NULL.", "status");
            return false;
        }
        int length = str3.length();
        // Exactly 1024 characters passes. A longer entry stays in the array but is shortened in
        // the list itself; for example, a 2000-character entry becomes its first 50 characters
        // plus _overlong_value_2000. The report always carries the status label.
        if (length > 1024) {
            EventReporter.report(str, str2, "overlong_value", "Greater than 1024.", "status");
            list.set(i, str3.substring(0, 50) + "_overlong_value_" + length);
        }
        return true;
    }

    private static boolean checkEventValue(String str, int i, String str2, Object obj, Bundle bundle, boolean z) {
        // Null and Number, String or Boolean values go on to conversion; any other type returns
        // false without a report.
        if (obj == null || isSupportedType(obj)) {
            // Conversion must run first. It writes the full string under the bare key, and the
            // shortened copy written afterwards replaces it; the reverse order would leave the
            // full value in place.
            if (convertEventParam(str, i, str2, obj, bundle)) {
                if (!(obj instanceof String)) {
                    return true;
                }
                String str3 = (String) obj;
                int length = str3.length();
                // Without z the limit is 1024 characters and with it 10240, and a value of exactly
                // the limit is kept whole. Taking the first 50 characters cannot fail, because the
                // value is already longer than the limit.
                if (!z) {
                    if (length > 1024) {
                        EventReporter.report(str, str2, "overlong_value", "Greater than 1024.", "event");
                        // The truncated value overwrites the key that convertEventParam left the
                        // value under. For example, "title_s" with a 3000-char value leaves "title" =
                        // first 50 chars + "_overlong_value_3000".
                        bundle.putString(storedKey(str2), str3.substring(0, 50) + "_overlong_value_" + length);
                    }
                    return true;
                } else if (length > 10240) {
                    EventReporter.report(str, str2, "overlong_value", "Greater than 10240.", "event");
                    bundle.putString(storedKey(str2), str3.substring(0, 50) + "_overlong_value_" + length);
                    return true;
                } else {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private static boolean checkStatusValue(String str, String str2, Object obj, Bundle bundle, Bundle bundle2) {
        if (convertStatusParam(str, str2, obj, bundle, bundle2)) {
            if (obj instanceof String) {
                String str3 = (String) obj;
                int length = str3.length();
                if (length > 1024) {
                    EventReporter.report(str, str2, "overlong_value", "Greater than 1024.", "status");
                    bundle.putString(storedKey(str2), str3.substring(0, 50) + "_overlong_value_" + length);
                }
                return true;
            }
            return true;
        }
        return false;
    }

    // Moves a value stored under a typed key suffix (_s, _l, _d, _b) to the key without the suffix.
    private static boolean convertEventParam(String str, int i, String str2, Object obj, Bundle bundle) {
        // AA_ keys are accepted unchanged, whatever the value's type, and are tested before any
        // suffix.
        if (str2.startsWith("AA_")) {
            return true;
        }
        // Suffixes are tested in the order _s, _l, _d, _b, and a key matching none of them is
        // reported and rejected. The original key is removed before the bare key is written, so
        // only the converted entry remains; for example, count_l with 5 leaves count = 5 as an
        // int.
        if (!str2.endsWith("_s")) {
            if (str2.endsWith("_l")) {
                if (ValueTypes.isIntegerValue(obj)) {
                    bundle.remove(str2);
                    // An Integer stays an int and a Long stays a long under the bare key; likewise
                    // Double and Float below keep their own width.
                    if (obj instanceof Integer) {
                        bundle.putInt(str2.substring(0, str2.length() - 2), ((Integer) obj).intValue());
                    } else if (obj instanceof Long) {
                        bundle.putLong(str2.substring(0, str2.length() - 2), ((Long) obj).longValue());
                    }
                    return true;
                }
                EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect Integer.", "event");
                return false;
            } else if (str2.endsWith("_d")) {
                if (ValueTypes.isDecimalValue(obj)) {
                    bundle.remove(str2);
                    if (obj instanceof Double) {
                        bundle.putDouble(str2.substring(0, str2.length() - 2), ((Double) obj).doubleValue());
                    } else if (obj instanceof Float) {
                        bundle.putFloat(str2.substring(0, str2.length() - 2), ((Float) obj).floatValue());
                    }
                    return true;
                }
                EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect Decimal.", "event");
                return false;
            } else if (str2.endsWith("_b")) {
                if (ValueTypes.isBooleanValue(obj)) {
                    bundle.remove(str2);
                    bundle.putBoolean(str2.substring(0, str2.length() - 2), ((Boolean) obj).booleanValue());
                    return true;
                }
                EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect Boolean.", "event");
                return false;
            } else {
                EventReporter.report(str, str2, "suffix_key", "Invalid parameter key. Not Expect Key Type.", "event");
                return false;
            }
        } else if (ValueTypes.isStringValue(obj)) {
            bundle.remove(str2);
            bundle.putString(str2.substring(0, str2.length() - 2), (String) obj);
            return true;
        } else if (obj != null) {
            EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect String.", "event");
            return false;
        } else {
            bundle.remove(str2);
            bundle.putString(str2.substring(0, str2.length() - 2), null);
            return true;
        }
    }

    // Same as convertEventParam, and also turns a string list under a _sa key into a JSON array string.
    private static boolean convertStatusParam(String str, String str2, Object obj, Bundle bundle, Bundle bundle2) {
        if (str2.startsWith("AA_")) {
            return true;
        }
        if (!str2.endsWith("_s")) {
            if (str2.endsWith("_l")) {
                if (ValueTypes.isIntegerValue(obj)) {
                    bundle.remove(str2);
                    if (obj instanceof Integer) {
                        bundle.putInt(str2.substring(0, str2.length() - 2), ((Integer) obj).intValue());
                    } else if (obj instanceof Long) {
                        bundle.putLong(str2.substring(0, str2.length() - 2), ((Long) obj).longValue());
                    }
                    return true;
                }
                EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect Integer.", "status");
                return false;
            } else if (str2.endsWith("_d")) {
                if (ValueTypes.isDecimalValue(obj)) {
                    bundle.remove(str2);
                    if (obj instanceof Double) {
                        bundle.putDouble(str2.substring(0, str2.length() - 2), ((Double) obj).doubleValue());
                    } else if (obj instanceof Float) {
                        bundle.putFloat(str2.substring(0, str2.length() - 2), ((Float) obj).floatValue());
                    }
                    return true;
                }
                EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect Decimal.", "status");
                return false;
            } else if (str2.endsWith("_b")) {
                if (ValueTypes.isBooleanValue(obj)) {
                    bundle.remove(str2);
                    bundle.putBoolean(str2.substring(0, str2.length() - 2), ((Boolean) obj).booleanValue());
                    return true;
                }
                EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect Boolean.", "status");
                return false;
            } else if (!str2.endsWith("_sa")) {
                EventReporter.report(str, str2, "suffix_key", "Invalid parameter key. Not Expect Key Type.", "status");
                return false;
            } else {
                // The entries come from bundle2, not from obj; obj only decides below whether the
                // result is the JSON text, null or a rejection.
                List<String> stringArrayList = bundle2.getStringArrayList(str2);
                JSONArray jSONArray = new JSONArray();
                if (stringArrayList != null) {
                    int size = stringArrayList.size();
                    // Each entry is checked before the value's type is, so array reports can be
                    // sent even when the type check then fails.
                    for (int i = 0; i < size; i++) {
                        String str3 = stringArrayList.get(i);
                        if (checkArrayItem(str, str2, i, str3, stringArrayList)) {
                            // Re-reads the entry because checkArrayItem may have replaced it with
                            // its shortened form.
                            jSONArray.put(stringArrayList.get(i));
                        }
                    }
                    if (ValueTypes.isStringArrayValue(obj)) {
                        bundle.remove(str2);
                        bundle.putString(str2.substring(0, str2.length() - 3), jSONArray.toString());
                        return true;
                    } else if (obj != null) {
                        EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect ArrayList<String>.", "status");
                        return false;
                    } else {
                        bundle.remove(str2);
                        bundle.putString(str2.substring(0, str2.length() - 3), null);
                        return true;
                    }
                }
                // With no list in bundle2, the bare key gets null whatever obj is, with no type
                // check.
                bundle.remove(str2);
                bundle.putString(str2.substring(0, str2.length() - 3), null);
                return true;
            }
        } else if (ValueTypes.isStringValue(obj)) {
            bundle.remove(str2);
            bundle.putString(str2.substring(0, str2.length() - 2), (String) obj);
            return true;
        } else if (obj != null) {
            EventReporter.report(str, str2, "suffix_key", "Invalid parameter type. Expect String.", "status");
            return false;
        } else {
            bundle.remove(str2);
            bundle.putString(str2.substring(0, str2.length() - 2), null);
            return true;
        }
    }
}
