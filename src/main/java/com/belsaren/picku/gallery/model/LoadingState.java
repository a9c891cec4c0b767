package com.belsaren.picku.gallery.model;

/**
 * Enumeration class of loading display states
 */
public enum LoadingState {

    /**
     * Large and small loading indicators are separate states from complete and hidden.
     */
    NORMAL,
    BIG_LOADING,
    SMALL_LOADING,
    LOADING_COMPLETE,
    HIDE_LOADING
}
