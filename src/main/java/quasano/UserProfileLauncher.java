/*
 * Starts UserProfileActivity with the work's id and the author's id as extras.
 */
package quasano;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the profile of a work's author.
 */
public final class UserProfileLauncher {
    private UserProfileLauncher() {
    }

    public static void start(Activity activity, String artifactId, String userId) {
        // A null activity is ignored without starting anything.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("extra_artifact_id", artifactId);
        intent.putExtra("extra_user_id", userId);
        // The user id doubles as the page title.
        intent.putExtra("extra_title", userId);
        activity.startActivity(intent);
    }
}
