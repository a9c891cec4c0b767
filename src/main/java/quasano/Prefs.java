/*
 * Reads and writes single typed values in a private SharedPreferences file that is chosen by name
 * on each call. Every method opens the file through the same lookup, so a value written by a put
 * method is read back by the getter of the same type, file name and key. Writes use apply, so they
 * reach memory at once and the disk later.
 */
package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named SharedPreferences file.
 */
public final class Prefs {

    private Prefs() {
    }

    /**
     * Android returns the same SharedPreferences instance for the same name within a process, so
     * repeated lookups share one in-memory copy.
     */
    private static SharedPreferences of(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String prefName, String key, int defaultValue) {
        return of(context, prefName).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String prefName, String key, int value) {
        of(context, prefName).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String prefName, String key, long defaultValue) {
        return of(context, prefName).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String prefName, String key, long value) {
        of(context, prefName).edit().putLong(key, value).apply();
    }

    /**
     * Once the key is removed, the getters return their default value again.
     */
    public static void remove(Context context, String prefName, String key) {
        of(context, prefName).edit().remove(key).apply();
    }

    public static void putBoolean(Context context, String prefName, String key, boolean value) {
        of(context, prefName).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String prefName, String key, String value) {
        of(context, prefName).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String prefName, String key, String defaultValue) {
        return of(context, prefName).getString(key, defaultValue);
    }
}
