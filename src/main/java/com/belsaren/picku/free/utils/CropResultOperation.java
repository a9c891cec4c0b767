package com.belsaren.picku.free.utils;

import android.app.Activity;

import com.belsaren.picku.free.model.TemplateParams;
import com.belsaren.picku.gallery.model.Picture;
import com.belsaren.picku.gallery.model.ResultOperation;

import java.util.List;

import quasano.EditorLauncher;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Opens the picked picture, which the gallery crops first when its config asks for it, in the
 * editor, reporting fromSource in its statistic.
 */
public class CropResultOperation implements ResultOperation {
    private final String fromSource;
    private final boolean keepRatio;

    public CropResultOperation(String fromSource, boolean keepRatio) {
        this.fromSource = fromSource;
        this.keepRatio = keepRatio;
    }

    /** Kotlin's default-argument form: bit 2 of mask leaves keepRatio at false. */
    public CropResultOperation(String fromSource, boolean keepRatio, int mask, DefaultConstructorMarker marker) {
        this(fromSource, (mask & 2) == 0 && keepRatio);
    }

    public String getFromSource() {
        return fromSource;
    }

    /** True when the crop keeps the picture's own ratio. */
    public boolean isKeepRatio() {
        return keepRatio;
    }

    /** Opens the picture in the editor. */
    @Override
    public void onResult(Activity activity, List<Picture> pictures) {
        if (pictures.isEmpty()) {
            return;
        }
        String path = pictures.get(0).path;
        EditorLauncher.launch(activity, path, path, new TemplateParams(fromSource, null));
    }
}
