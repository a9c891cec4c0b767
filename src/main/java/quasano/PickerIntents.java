package quasano;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The intent that opens the image picker: the system's image chooser, carrying the paths already
 * chosen ("extra_exit_paths"), whether the pick is synced back at once ("extra_sync") and the page
 * it came from ("extra_from").
 */
public final class PickerIntents {
    private PickerIntents() {
    }

    public static Intent createPickerIntent(Activity activity, ArrayList<String> exitPaths, boolean sync, String from) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putStringArrayListExtra("extra_exit_paths", exitPaths);
        intent.putExtra("extra_sync", sync);
        intent.putExtra("extra_from", from);
        return intent;
    }
}
