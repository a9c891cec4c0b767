/*
 * Looks up one manifest meta-data entry of the running package through PackageManager and returns
 * it as text.
 */
package quasano;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's manifest meta-data.
 */
public final class MetaDataReader {

    private MetaDataReader() {
    }

    /** The value of the meta-data, as text, or null. */
    public static String readMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(name);
            // Non-string values are turned into text, so an integer entry 5 comes back as "5". A
            // missing key gives null.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
