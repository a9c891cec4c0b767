package com.belsaren.picku.gallery.model;

/**
 * Enumeration class for data types
 */
public enum MediaType {

    /**
     * Picture Data Type
     */
    PHOTO,
    ALBUMSET,
    ALBUMITEM,
    //show all
    ALL,
    RECENTPHOTOS,
    ALBUMEPICTURE,
    ALLPHOTOS,
    /**
     * Passed to GalleryDataProvider.loadItems to pick which kind of items load.
     */
    VIDEO;

}
