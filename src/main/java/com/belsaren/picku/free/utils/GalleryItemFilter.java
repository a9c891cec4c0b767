package com.belsaren.picku.free.utils;

import android.view.View;

import com.belsaren.picku.gallery.model.ItemStateProvider;

/**
 * The gallery's item rules for the picker: every item is shown, enabled and can be picked.
 */
public class GalleryItemFilter implements ItemStateProvider {
    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void bindView(View view) {
        view.setAlpha(1f);
    }
}
