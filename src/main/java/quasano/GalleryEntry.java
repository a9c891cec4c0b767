package quasano;

import android.app.Activity;
import android.content.Intent;

import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.ui.GalleryActivity;

/**
 * Opens the app's picker for a gallery config, as a new gallery session; what the picker returns
 * comes back to the activity's onActivityResult under the config's request code.
 */
public final class GalleryEntry {
    public static final Companion Companion = new Companion();

    private GalleryEntry() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean start(Activity activity, GalleryConfig config) {
            GallerySessionManager.INSTANCE.start(config);
            activity.startActivityForResult(new Intent(activity, GalleryActivity.class), config.getRequestCode());
            return true;
        }
    }
}
