package com.belsaren.picku.gallery.model;

import android.view.View;

/**
 * Decides an item's visibility, enabled state and selectability, and binds its view.
 */
public interface ItemStateProvider {

    boolean isVisible();

    boolean isEnabled();

    boolean isSelectable();

    void bindView(View view);
}
