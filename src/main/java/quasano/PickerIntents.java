package quasano;

import android.app.Activity;
import android.content.Intent;

import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.ui.GalleryActivity;

import java.util.ArrayList;

/**
 * The intent that opens the app's picker for one picture, as a new gallery session whose pick
 * comes back as the result; it carries the paths already chosen ("extra_exit_paths"), whether the
 * pick is synced back at once ("extra_sync") and the page it came from ("extra_from").
 */
public final class PickerIntents {
    private PickerIntents() {
    }

    public static Intent createPickerIntent(Activity activity, ArrayList<String> exitPaths, boolean sync, String from) {
        GallerySessionManager.INSTANCE.start(new GalleryConfig.Builder().build());
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putStringArrayListExtra("extra_exit_paths", exitPaths);
        intent.putExtra("extra_sync", sync);
        intent.putExtra("extra_from", from);
        return intent;
    }
}
