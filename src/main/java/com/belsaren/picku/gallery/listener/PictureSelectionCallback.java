/*
 * Declares a picture selection container: count and emptiness queries, add, remove and clear,
 * showing a list from an index with a title, change notification and finishing.
 */
package com.belsaren.picku.gallery.listener;

import com.belsaren.picku.gallery.model.Picture;

import java.util.ArrayList;

public interface PictureSelectionCallback {
    boolean isEmpty();

    int getCount();

    void addPicture(Picture picture);

    void removePicture(Picture picture);

    void clear();

    void showPictures(ArrayList<Picture> pictures, int index, String title);


    void notifyDataChanged();

    void finishSelection();
}
