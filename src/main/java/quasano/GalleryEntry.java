package quasano;

import android.app.Activity;
import android.content.Intent;

import com.belsaren.picku.gallery.model.GalleryConfig;

/**
 * Opens the image picker for a gallery config; the picked image comes back to the activity's
 * onActivityResult under the config's request code. Without a picker installed nothing opens.
 */
public final class GalleryEntry {
    public static final Companion Companion = new Companion();

    private GalleryEntry() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean start(Activity activity, GalleryConfig config) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !config.isSingleMode());
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivityForResult(intent, config.getRequestCode());
            return true;
        }
    }
}
