package com.fennomex.camera.lite.utils;

/**
 * The pages a home popup can be shown on.
 */
public enum PageType {
    TYPE_FIRST_PAGE
}
