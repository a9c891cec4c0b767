package quasano;

import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.model.Picture;

import java.util.ArrayList;

/**
 * Holds the open gallery session and the pictures handed to the preview screen.
 */
public final class GallerySessionManager {
    public static final GallerySessionManager INSTANCE = new GallerySessionManager();

    private GallerySession session;
    private ArrayList<Picture> previewPictures = new ArrayList<>();

    private GallerySessionManager() {
    }

    /** Starts a new session for the config, replacing the last one. */
    public GallerySession start(GalleryConfig config) {
        session = new GallerySession(config);
        return session;
    }

    public GallerySession getSession() {
        return session;
    }

    public void setPreviewPictures(ArrayList<Picture> pictures) {
        previewPictures = pictures;
    }

    public ArrayList<Picture> getPreviewPictures() {
        return previewPictures;
    }
}
