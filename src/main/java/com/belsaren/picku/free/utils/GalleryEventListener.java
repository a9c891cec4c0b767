/*
 * Logs an event with the grid position as text each time a picture becomes selected; deselecting
 * and setPicture log nothing.
 */
package com.belsaren.picku.free.utils;

import com.belsaren.picku.gallery.model.OnPictureChangedListener;
import com.belsaren.picku.gallery.model.Picture;

import quasano.EventLogger;

/**
 * Reports the gallery's picture picks.
 */
public class GalleryEventListener implements OnPictureChangedListener {
    @Override
    public void setPicture(int position, Picture picture) {
    }

    @Override
    public void setPictureSelected(int position, Picture picture, boolean selected) {
        if (selected) {
            EventLogger.logEvent("gallery_picture_select", null, null, String.valueOf(position));
        }
    }
}
