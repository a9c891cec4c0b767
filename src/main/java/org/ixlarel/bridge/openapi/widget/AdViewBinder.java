/*
 * Resolves an ad's child views inside a root view from the ids in a ViewBinderConfig, and keeps
 * them with a list of the views that should take clicks. bind looks up and casts each view, and
 * returns the shared EMPTY binder if any view has the wrong type. The nested Builder instead makes
 * a binder that holds only the root view and a splash container id, for full-screen ads.
 */
package org.ixlarel.bridge.openapi.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdViewBinder {
    /**
     * Empty binder
     */
    public static AdViewBinder EMPTY = new AdViewBinder();

    /**
     * Container view
     */
    public ViewGroup rootView;

    /**
     * Tag taken from the config
     */
    public String tag;
    /**
     * The config passed to bind; it is null for EMPTY and for Builder-made binders, so getConfig
     * can return null.
     */
    public ViewBinderConfig config;
    /**
     * Title view
     */
    public TextView titleView;
    /**
     * Body view
     */
    public TextView bodyView;
    /**
     * CTA view
     */
    public TextView callToActionView;
    /**
     * Icon view
     */
    public ImageView iconView;
    /**
     * Ad icon view;
     */
    public AvengersAdIconView adIconView;
    /**
     * Main image view
     */
    public AvengersNativeMediaView mediaView;

    /**
     * The overLay View
     */
    public View overlayView;
    /**
     * Ad choices container
     */
    public ViewGroup adChoicesContainer;

    /**
     * Clickable view collections
     */
    public List<View> clickableViews = new ArrayList<>();

    /**
     * Id of the container under rootView that a full-screen ad is shown in.
     */
    public int splashViewId;

    /**
     * Returns the live list, not a copy, so bind's additions land in the binder's own list.
     */
    public List<View> getClickableViews() {
        return clickableViews;
    }

    /**
     * Each view is found by its config id under rootView. An id with no matching view leaves that
     * field null and keeps it out of the clickable list. Clickable views are added in the order
     * title, body, call to action, icon, ad icon, media. The ad choices container and overlay are
     * never added.
     */
    public static AdViewBinder bind(ViewGroup rootView, ViewBinderConfig config) {
        AdViewBinder binder = new AdViewBinder();
        binder.config = config;
        binder.rootView = rootView;
        try {
            binder.titleView = (TextView) rootView.findViewById(config.titleId);
            binder.bodyView = (TextView) rootView.findViewById(config.bodyId);
            binder.callToActionView = (TextView) rootView.findViewById(config.callToActionId);
            binder.iconView = (ImageView) rootView.findViewById(config.iconId);
            binder.adIconView = (AvengersAdIconView) rootView.findViewById(config.adIconId);
            binder.adChoicesContainer = (ViewGroup) rootView.findViewById(config.adChoicesId);
            binder.tag = config.tag;
            binder.mediaView = (AvengersNativeMediaView) rootView.findViewById(config.mediaId);
            binder.overlayView = rootView.findViewById(config.overlayId);

            // add all sub views to an clickable view collection.
            if (binder.titleView != null) {
                binder.getClickableViews().add(binder.titleView);
            }

            if (binder.bodyView != null) {
                binder.getClickableViews().add(binder.bodyView);
            }

            if (binder.callToActionView != null) {
                binder.getClickableViews().add(binder.callToActionView);
            }

            if (binder.iconView != null) {
                binder.getClickableViews().add(binder.iconView);
            }

            if (binder.adIconView != null) {
                binder.getClickableViews().add(binder.adIconView);
            }

            if (binder.mediaView != null) {
                binder.getClickableViews().add(binder.mediaView);
            }

        } catch (ClassCastException exception) {
            // A view of the wrong type, such as a plain View found at titleId, drops the partly
            // filled binder and returns the shared EMPTY instance, so bind never returns null.
            return EMPTY;
        }

        return binder;
    }

    public ViewBinderConfig getConfig() {
        return config;
    }

    /**
     * Builds a binder for a full-screen ad: the root view and the id of its ad container.
     */
    public static final class Builder {
        private final ViewGroup rootView;
        private int splashViewId;

        public Builder(ViewGroup rootView) {
            this.rootView = rootView;
        }

        public Builder splashViewId(int splashViewId) {
            this.splashViewId = splashViewId;
            return this;
        }

        /**
         * The result has no config and no child or clickable views: only rootView and
         * splashViewId, which stays 0 unless splashViewId was called.
         */
        public AdViewBinder build() {
            AdViewBinder binder = new AdViewBinder();
            binder.rootView = rootView;
            binder.splashViewId = splashViewId;
            return binder;
        }
    }
}
