package quasano;

/**
 * The gallery's statistics events.
 */
public final class GalleryStats {
    public static final GalleryStats INSTANCE = new GalleryStats();

    private GalleryStats() {
    }

    /** Reports that a gallery page was shown, opened from fromSource. */
    public void logPageShow(String page, String fromSource) {
        EventLogger.logShow(page, fromSource, null, null);
    }
}
