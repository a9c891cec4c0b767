/*
 * Bundles everything the picture preview opens with into one value whose fields never change: the
 * calling activity, the pictures, the source tag, whether check boxes and the title show, the
 * start index, a download flag, an operation code, a resource id and a menu operation. The short
 * constructor fills the display options with fixed defaults. The picture list is kept as passed
 * in, so later changes to that list show through.
 */
package quasano;

import android.app.Activity;

import com.belsaren.picku.gallery.model.Picture;
import com.belsaren.picku.gallery.model.PreviewMenuOperation;

import java.util.List;

/**
 * What the preview screen opens with: the pictures, where it starts, and what it shows.
 */
public final class PreviewParams {
    private final Activity activity;
    private final List<Picture> pictures;
    private final String fromSource;
    private final boolean checkedDisplay;
    private final String albumTitle;
    /**
     * Index into pictures of the page shown first; the constructor does not check it against the
     * list size.
     */
    private final int defaultIndex;
    private final boolean downloadAction;
    private final boolean showTitle;
    private final int operation;
    private final String resourceId;
    private final PreviewMenuOperation menuOperation;

    public PreviewParams(Activity activity, List<Picture> pictures, String fromSource, boolean checkedDisplay, String albumTitle,
                         int defaultIndex, boolean downloadAction, boolean showTitle, int operation, String resourceId,
                         PreviewMenuOperation menuOperation) {
        this.activity = activity;
        this.pictures = pictures;
        this.fromSource = fromSource;
        this.checkedDisplay = checkedDisplay;
        this.albumTitle = albumTitle;
        this.defaultIndex = defaultIndex;
        this.downloadAction = downloadAction;
        this.showTitle = showTitle;
        this.operation = operation;
        this.resourceId = resourceId;
        this.menuOperation = menuOperation;
    }

    /** A preview with a title and check boxes, no download action, operation, resource or menu. */
    public PreviewParams(Activity activity, List<Picture> pictures, String fromSource, String albumTitle, int defaultIndex) {
        // Example: new PreviewParams(a, list, "album", "Title", 2) starts on the third picture
        // with checkedDisplay and showTitle true, downloadAction false, operation 0, and
        // resourceId and menuOperation null.
        this(activity, pictures, fromSource, true, albumTitle, defaultIndex, false, true, 0, null, null);
    }

    public Activity getActivity() {
        return activity;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public String getFromSource() {
        return fromSource;
    }

    public boolean getCheckedDisplay() {
        return checkedDisplay;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public boolean getDownloadAction() {
        return downloadAction;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public int getOperation() {
        return operation;
    }

    public String getResourceId() {
        return resourceId;
    }

    public PreviewMenuOperation getMenuOperation() {
        return menuOperation;
    }
}
