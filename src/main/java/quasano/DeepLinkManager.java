/*
 * Builds the app's own xapplink URIs and opens link strings in this app, tagged with the source
 * "gift".
 */
package quasano;

import android.content.Context;
import android.net.Uri;

/**
 * The app's own deep links ({@code xapplink://<package>/<page>}), opened through DeeplinkHelper.
 */
public final class DeepLinkManager {
    private DeepLinkManager() {
    }

    public static Uri getFullDeepLinkUri(String page) {
        return new Uri.Builder().scheme("xapplink").authority(AppContext.getContext().getPackageName())
                .path(page).build();
    }

    public static boolean openDeepLink(String url, Context context) {
        // -1 and false mean a plain start, with a new task only when context is not an Activity.
        return DeeplinkHelper.startInApp(context, Uri.parse(url), "gift", -1, false);
    }
}
