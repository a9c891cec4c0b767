/*
 * Debug switch read by StickerMaterial's JSON constructor; DEBUG is false, so that logging is
 * skipped.
 */
package quasano;

public final class SolidStoreDebug {
    private static final String TAG_PREFIX;
    private static final boolean DEBUG;

    public static final boolean isDebug() {
        return DEBUG;
    }

    static {
        DEBUG = false;
        TAG_PREFIX = DEBUG ? "SolidStoreInfo_" : "";
    }
}
