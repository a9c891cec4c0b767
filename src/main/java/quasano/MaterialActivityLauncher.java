/*
 * Starts MaterialActivity from an Activity, passing the id, the source and a title as extras. A
 * null activity makes the call do nothing.
 */
package quasano;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a material's activity page.
 */
public final class MaterialActivityLauncher {
    private MaterialActivityLauncher() {
    }

    public static void start(Activity activity, String id, String from) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MaterialActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_from", from);
        // The id also serves as the page title here.
        intent.putExtra("extra_title", id);
        activity.startActivity(intent);
    }
}
