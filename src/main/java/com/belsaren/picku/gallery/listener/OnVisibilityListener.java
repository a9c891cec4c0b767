/*
 * Callback that receives a boolean when visibility changes.
 */
package com.belsaren.picku.gallery.listener;

public interface OnVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
