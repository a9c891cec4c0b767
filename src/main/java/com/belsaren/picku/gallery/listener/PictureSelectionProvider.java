/*
 * Declares control over a picture selection: select all or clear, query by path or count, refresh,
 * and a visibility callback.
 */
package com.belsaren.picku.gallery.listener;

import com.belsaren.picku.gallery.model.Picture;

import java.util.List;

public interface PictureSelectionProvider {

    void selectAll();

    void clearSelection();

    List<Picture> getPictures();

    void setCallback(OnVisibilityListener callback);

    boolean isSelected(String path);

    int getSelectedCount();

    void refresh();
}
