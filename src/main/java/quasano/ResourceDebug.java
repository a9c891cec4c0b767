/*
 * Debug switch for resource logging; with DEBUG false the tag prefix is empty, and the JSON
 * constructors log only when a debug flag is true.
 */
package quasano;

public final class ResourceDebug {

    private static final String TAG_PREFIX;
    private static final boolean DEBUG;

    public static final boolean isDebug() {
        return DEBUG;
    }

    public static final String getTagPrefix() {
        return TAG_PREFIX;
    }

    static {
        DEBUG = false;
        TAG_PREFIX = DEBUG ? "ResourceInfo_" : "";

    }

}
