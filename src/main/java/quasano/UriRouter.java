package quasano;

import android.content.Context;
import android.net.Uri;

/**
 * Routes a "xapplink" URI that a screen was opened with to the screen that handles it.
 */
public final class UriRouter {

    /** True when the URI was handed on to another screen. */
    public boolean route(Context context, Uri uri, String fromSource) {
        if (!"xapplink".equals(uri.getScheme())) {
            return false;
        }
        return DeeplinkHelper.startInApp(context, uri, fromSource, -1, false);
    }
}
