package quasano;

import android.app.Activity;

import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.model.Picture;
import com.belsaren.picku.gallery.model.ResultOperation;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One opening of the gallery: its config, and the picker screen that the pick closes.
 */
public final class GallerySession {
    private final GalleryConfig config;
    private WeakReference<Activity> picker = new WeakReference<>(null);

    public GallerySession(GalleryConfig config) {
        this.config = config;
    }

    public GalleryConfig getConfig() {
        return config;
    }

    /** The crop ratio's width, or null when the config asks for no ratio. */
    public Integer getCropWidth() {
        return config.getCropWidth() > 0 && config.getCropHeight() > 0 ? config.getCropWidth() : null;
    }

    public Integer getCropHeight() {
        return config.getCropWidth() > 0 && config.getCropHeight() > 0 ? config.getCropHeight() : null;
    }

    /** True when the picked picture goes back to the screen that opened the gallery. */
    public boolean isReturnResult() {
        return config.hasNoResultOperation();
    }

    public void attachPicker(Activity activity) {
        picker = new WeakReference<>(activity);
    }

    /** Hands the pictures to the config's result operation and closes the picker. */
    public void onPicturesSelected(Activity activity, List<Picture> pictures, boolean fromPreview) {
        ResultOperation operation = config.getResultOperation();
        if (operation == null || pictures.isEmpty()) {
            return;
        }
        operation.onResult(activity, pictures);
        Activity pickerActivity = picker.get();
        if (pickerActivity != null && pickerActivity != activity) {
            pickerActivity.finish();
        }
    }

    public static void onPicturesSelected$default(GallerySession session, Activity activity, List<Picture> pictures, boolean fromPreview, int mask, Object marker) {
        session.onPicturesSelected(activity, pictures, (mask & 4) == 0 && fromPreview);
    }
}
