/*
 * Declares a gallery data source: select an album by name, read album items, videos, pictures and
 * selected pictures, load items by MediaType from a start value, and register per-album type
 * listeners.
 */
package com.belsaren.picku.gallery.listener;

import com.belsaren.picku.gallery.model.AlbumItem;
import com.belsaren.picku.gallery.model.MediaType;
import com.belsaren.picku.gallery.model.Picture;
import com.belsaren.picku.gallery.model.Video;

import java.util.List;

public interface GalleryDataProvider {

    void selectAlbum(String albumName);

    List<AlbumItem> getAlbumItems();

    List<Video> getVideos();

    List<Picture> getPictures();

    List<Picture> getSelectedPictures();

    void loadItems(MediaType type, long start);

    void registerListener(String albumName, OnPictureTypeListener listener);
}
