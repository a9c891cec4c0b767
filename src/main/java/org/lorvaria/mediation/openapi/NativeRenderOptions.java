/*
 * Holds the root view of an app's native ad layout and the resource ids of the ad's parts under
 * it, and looks those views up once, when the options are built. The builder `a` collects the root
 * and ids; its `a()` call makes the options, whose constructor copies every field and then builds
 * the view holder `b` from them. `LoadedNativeAd` reads that holder to fill its native view
 * holder, so any id that is unset, missing or of the wrong view type comes out as a null view.
 */
package org.lorvaria.mediation.openapi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Render options of a native ad ({@link LoadedNativeAd}): the root view and the ids of its parts
 * under it. Built with {@code new
 * NativeRenderOptions.a(root).a(titleId).b(bodyId).c(ctaId).d(iconId).e(adIconId).f(adChoicesId)
 * .g(mediaId).a()}.
 */
public final class NativeRenderOptions {

    public final View root;
    public final int titleId;
    public final int bodyId;
    public final int callToActionId;
    public final int iconId;
    public final int adIconId;
    public final int adChoicesId;
    public final int mediaId;
    /**
     * Built once in the constructor, so views are looked up when the options are built; views
     * added under the root after that are not seen.
     */
    private final b viewHolder;

    private NativeRenderOptions(a builder) {
        this.root = builder.root;
        this.titleId = builder.titleId;
        this.bodyId = builder.bodyId;
        this.callToActionId = builder.callToActionId;
        this.iconId = builder.iconId;
        this.adIconId = builder.adIconId;
        this.adChoicesId = builder.adChoicesId;
        this.mediaId = builder.mediaId;
        // Must stay after the field copies: `b` reads the root and the ids from this object, and
        // if it ran earlier it would see null and 0 and find no views.
        this.viewHolder = new b(this);
    }

    /** The views found under the root for these ids. */
    public b getMNativeStaticViewHolder() {
        return viewHolder;
    }

    /** The views of a rendered native ad: a title, b body, c icon, d call to action, e media, f ad choices. */
    public static final class b {
        public final TextView a;
        public final TextView b;
        public final ImageView c;
        public final View d;
        public final ViewGroup e;
        public final ViewGroup f;

        /**
         * Each slot gets its view only when the id is non-zero and the found view has the slot's
         * type. For example, a call-to-action id that names a Button fills `d`, since `d` takes
         * any View; `LoadedNativeAd` then uses it as the call-to-action view only because a Button
         * is a TextView.
         */
        b(NativeRenderOptions options) {
            View root = options.root;
            a = find(root, options.titleId, TextView.class);
            b = find(root, options.bodyId, TextView.class);
            c = find(root, options.iconId, ImageView.class);
            d = find(root, options.callToActionId, View.class);
            e = find(root, options.mediaId, ViewGroup.class);
            f = find(root, options.adChoicesId, ViewGroup.class);
        }

        /**
         * Returns null for a null root, for id 0 (the builder's value for any id not set), for an
         * id not found, or for a view of another type. For example, a title id naming an ImageView
         * fails `isInstance` and gives null rather than a ClassCastException.
         */
        private static <V extends View> V find(View root, int id, Class<V> type) {
            if (root == null || id == 0) {
                return null;
            }
            View view = root.findViewById(id);
            return type.isInstance(view) ? type.cast(view) : null;
        }
    }

    /** Builder of the render options. */
    public static final class a {
        private final View root;
        private int titleId;
        private int bodyId;
        private int callToActionId;
        private int iconId;
        private int adIconId;
        private int adChoicesId;
        private int mediaId;

        /**
         * A null root is kept; every view in `b` is then null, and `LoadedNativeAd` renders
         * nothing.
         */
        public a(View root) {
            this.root = root;
        }

        /**
         * Each setter returns the builder for chaining; an id never set stays 0 and finds no view.
         */
        public a a(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public a b(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        public a c(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public a d(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public a e(int adIconId) {
            this.adIconId = adIconId;
            return this;
        }

        public a f(int adChoicesId) {
            this.adChoicesId = adChoicesId;
            return this;
        }

        public a g(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * Each call makes a new options object with its own view lookup under the same root.
         */
        public NativeRenderOptions a() {
            return new NativeRenderOptions(this);
        }
    }
}
