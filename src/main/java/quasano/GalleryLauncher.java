/*
 * Opens the gallery picker for a single image, with the camera entry shown and pkgName as the
 * title. A GalleryConfig is built, GalleryEntry starts the gallery, and then the back-in and
 * back-out transition is applied.
 */
package quasano;

import android.app.Activity;

import com.camera.menu.R;
import com.belsaren.picku.free.utils.CropResultOperation;
import com.belsaren.picku.free.utils.EditResultOperation;
import com.belsaren.picku.free.utils.GalleryEventListener;
import com.belsaren.picku.free.utils.GalleryItemFilter;
import com.belsaren.picku.gallery.model.GalleryConfig;

public class GalleryLauncher {

    private static final String emptyText = "";

    public static void launch(Activity activity, int requestCode, String pkgName) {
        GalleryConfig config;
        // Request code 105 builds a crop-enabled config whose result goes to CropResultOperation.
        // Any other code uses EditResultOperation with an empty text argument and no crop.
        if (requestCode == 105) {
            config = new GalleryConfig.Builder()
                    .limit(1)
                    .showCameraEnabled(true)
                    .resultOperation(new CropResultOperation(pkgName, false))
                    .title(pkgName)
                    .cropEnabled(true)
                    .eventListener(new GalleryEventListener())
                    .operation(new GalleryItemFilter())
                    .build();
        } else {
            config = new GalleryConfig.Builder()
                    .limit(1)
                    .showCameraEnabled(true)
                    .title(pkgName)
                    .resultOperation(new EditResultOperation(pkgName, emptyText))
                    .eventListener(new GalleryEventListener())
                    .operation(new GalleryItemFilter())
                    .build();
        }
        // With a null activity the config is still built, but nothing is started.
        if (activity != null) {
            GalleryEntry.Companion.start(activity, config);
            activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    /**
     * Starts the gallery with a caller-built config. Unlike launch, it has no null check on
     * activity.
     */
    public static void open(Activity activity, GalleryConfig config) {
        GalleryEntry.Companion.start(activity, config);
        activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
