package com.belsaren.picku.gallery.model;

import android.app.Activity;

import java.io.Serializable;
import java.util.List;

/**
 * What the gallery does with the pictures the user picked.
 */
public interface ResultOperation extends Serializable {

    /** Takes the picked pictures on to the next screen, started from the given gallery screen. */
    void onResult(Activity activity, List<Picture> pictures);
}
