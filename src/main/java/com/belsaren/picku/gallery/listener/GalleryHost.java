/*
 * Declares a gallery host that refreshes, counts, releases, toggles ads and exposes its selection
 * and data providers.
 */
package com.belsaren.picku.gallery.listener;

public interface GalleryHost {
    void refreshView();

    int getCount();

    void release();

    void setAdEnabled(boolean isStart);

    PictureSelectionProvider getSelectionProvider();

    GalleryDataProvider getDataProvider();
}
