package com.fennomex.camera.base;

/**
 * What a load-more list's footer shows.
 */
public enum LoadMoreState {
    NONE,
    NO_DATA,
    LOADING,
    NET_ERROR,
    COMPLETE
}
