/*
 * Callback that receives the MediaType picked by a type selection.
 */
package com.belsaren.picku.gallery.listener;

import com.belsaren.picku.gallery.model.MediaType;

public interface OnPictureTypeListener {
    void onTypeSelected(MediaType type);
}
