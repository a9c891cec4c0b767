package com.belsaren.picku.gallery.model;

/**
 * Reports a new picture or selection state at a list position.
 */
public interface OnPictureChangedListener {

    void setPicture(int position, Picture picture);

    void setPictureSelected(int position, Picture picture, boolean selected);
}
