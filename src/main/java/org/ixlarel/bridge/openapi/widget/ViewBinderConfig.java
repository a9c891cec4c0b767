/*
 * Holds the view ids that AdViewBinder.bind looks up, plus a tag, a root view, an id map and
 * flags. The nested Builder gathers values through chained setters, and build copies them once
 * into final fields.
 */
package org.ixlarel.bridge.openapi.widget;

import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewBinderConfig {
    public final String tag;

    /**
     * Container view.
     */
    public final ViewGroup rootView;

    /**
     * Title view id.
     */
    public final int titleId;

    /**
     * Body view id.
     */
    public final int bodyId;

    /**
     * CTA button view id.
     */
    public final int callToActionId;

    /**
     * Icon view id.
     */
    public final int iconId;

    /**
     * Ad icon view id.
     */
    public final int adIconId;

    /**
     * Ad choices icon container id.
     */
    public final int adChoicesId;

    /**
     * Media view id.
     */
    public final int mediaId;

    /**
     * Overlay view id.
     */
    public final int overlayId;

    /**
     * The same map object the builder held, not a copy, so it stays mutable after build.
     */
    public final Map<String, Integer> idMap;
    /**
     * Always 0, since the builder's final flags is set to 0 and nothing changes it.
     */
    public final int flags;

    /**
     * Every id defaults to 0 until set. iconId and tag have no setter and are set through the
     * public builder fields.
     */
    public static final class Builder {
        public String tag;
        public ViewGroup rootView;
        public int titleId;
        public int bodyId;
        public int callToActionId;
        public int iconId;
        public int adIconId;
        public int adChoicesId;
        public int mediaId;
        public int overlayId;
        public Map<String, Integer> idMap;
        public final int flags;

        /**
         * The empty map assigned first is replaced at once by a new HashMap, so idMap starts empty
         * but mutable.
         */
        public Builder(ViewGroup rootView) {
            this.idMap = Collections.emptyMap();
            this.rootView = rootView;
            this.flags = 0;
            idMap = new HashMap<>();
        }

        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }


        /**
         * build may be called again to make further configs from the same builder, and they all
         * share its idMap.
         */
        public final ViewBinderConfig build() {
            return new ViewBinderConfig(this);
        }

        public final Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }


        public final Builder setAdIconId(int adIconId) {
            this.adIconId = adIconId;
            return this;
        }


        public final Builder setAdChoicesId(int adChoicesId) {
            this.adChoicesId = adChoicesId;
            return this;
        }

        public final Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public final Builder setOverlayId(int overlayId) {
            this.overlayId = overlayId;
            return this;
        }
    }

    /**
     * Copies each builder field one to one; idMap and rootView are shared references.
     */
    public ViewBinderConfig(Builder builder) {
        this.flags = builder.flags;
        this.titleId = builder.titleId;
        this.bodyId = builder.bodyId;
        this.callToActionId = builder.callToActionId;
        this.iconId = builder.iconId;
        this.adIconId = builder.adIconId;
        this.adChoicesId = builder.adChoicesId;
        this.idMap = builder.idMap;
        this.rootView = builder.rootView;
        this.tag = builder.tag;
        this.mediaId = builder.mediaId;
        this.overlayId = builder.overlayId;
    }
}
