package quasano;

import android.content.Context;

/**
 * Reports which entry a page was opened from.
 */
public final class PageStatsHelper {
    private PageStatsHelper() {
    }

    public static void record(Context context, String page, String tag) {
        EventLogger.logShow(page, tag, null, null);
    }
}
