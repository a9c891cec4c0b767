package com.belsaren.picku.free.utils;

import com.belsaren.picku.gallery.model.ResultOperation;

/**
 * Opens the picked picture in the editor, reporting fromSource and starting with the given text.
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
}
