/*
 * Looks up the native ad for the cutout placement on every showAd call and renders it into the
 * given container.
 */
package com.belsaren.picku.free.utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.belsaren.picku.gallery.model.AdViewRenderer;

import org.ixlarel.bridge.openapi.widget.AdViewBinder;

import quasano.AdFacade;
import quasano.AdPlacementKeys;
import quasano.NativeAd;

/**
 * Shows the cutout picker's native ad in its container; with no ad cached the container is hidden.
 */
public class CutoutAdViewRenderer implements AdViewRenderer {
    @Override
    public void showAd(Context context, FrameLayout targetContainer) {
        String placement = AdPlacementKeys.getAdPlacementKey(100);
        NativeAd ad = AdFacade.getNativeAd(placement, placement);
        // GONE takes the empty container out of the layout, so it holds no space when there is no
        // ad.
        if (ad == null) {
            targetContainer.setVisibility(View.GONE);
            return;
        }
        targetContainer.setVisibility(View.VISIBLE);
        ad.render(new AdViewBinder.Builder(targetContainer).build());
    }
}
