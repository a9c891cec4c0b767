package quasano;

import android.content.Context;

/**
 * Reports that a page was opened through a routed link.
 */
public final class RouteLogger {
    private RouteLogger() {
    }

    public static void logOpen(Context context, String page, String url) {
        EventLogger.logEvent("route_open", page, null, url);
    }
}
