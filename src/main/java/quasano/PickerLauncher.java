/*
 * Builds a picker intent from the given paths, sync flag and source tag, then starts it for a
 * result under the caller's request code; a null activity or null path list makes the call do
 * nothing.
 */
package quasano;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PickerLauncher {

    public static void startPicker(Activity activity, ArrayList<String> exitPaths, boolean sync,
                                   String from, int requestCode) {
        if (activity == null || exitPaths == null) {
            return;
        }
        Intent intent = PickerIntents.createPickerIntent(activity, exitPaths, sync, from);
        activity.startActivityForResult(intent, requestCode);
    }
}
