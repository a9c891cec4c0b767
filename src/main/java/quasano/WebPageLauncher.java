/*
 * Opens WebPageActivity with the title and URL as extras; the return value is always true.
 */
package quasano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a web page in the app's WebPageActivity.
 */
public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    public static boolean start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        // When started from a context that is not an Activity, the intent needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
