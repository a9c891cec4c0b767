/*
 * Declares rendering of an ad into a given FrameLayout container.
 */
package com.belsaren.picku.gallery.model;

import android.content.Context;
import android.widget.FrameLayout;

public interface AdViewRenderer {
    void showAd(Context context, FrameLayout targetContainer);
}
