package com.belsaren.picku.gallery.model;

/**
 * One album in the gallery's album list.
 */
public class AlbumItem {
}
