package com.belsaren.picku.gallery.model;

import android.content.Context;

/**
 * One picture in the gallery: its file path.
 */
public class Picture {
    public String path;

    public Picture(Context context) {
    }
}
