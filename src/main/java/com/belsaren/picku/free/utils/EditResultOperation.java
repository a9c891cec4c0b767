package com.belsaren.picku.free.utils;

import android.app.Activity;

import com.belsaren.picku.free.model.TemplateParams;
import com.belsaren.picku.gallery.model.Picture;
import com.belsaren.picku.gallery.model.ResultOperation;

import java.util.List;

import quasano.EditorLauncher;

/**
 * Opens the picked picture in the editor, reporting fromSource in its statistic. The editor takes
 * no starting text, so text is only kept for getText.
 */
public class EditResultOperation implements ResultOperation {
    private final String fromSource;
    private final String text;

    public EditResultOperation(String fromSource, String text) {
        this.fromSource = fromSource;
        this.text = text;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getText() {
        return text;
    }

    /** Opens the picked picture in the editor. */
    @Override
    public void onResult(Activity activity, List<Picture> pictures) {
        if (pictures.isEmpty()) {
            return;
        }
        String path = pictures.get(0).path;
        EditorLauncher.launch(activity, path, path, new TemplateParams(fromSource, null));
    }
}
