/*
 * Holds a container view and a layout resource id, gathered by the nested Builder and copied once
 * into final fields.
 */
package org.ixlarel.bridge.openapi.widget;

import android.view.ViewGroup;

/**
 * The native container view configuration.
 *
 * used for just container related configuration.
 */
public class NativeContainerConfig {
    public static final class Builder {
        public ViewGroup rootView;
        public int layoutId;


        public Builder(ViewGroup rootView) {
            this.rootView = rootView;
        }


        public final Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }


        /**
         * setLayoutId is optional; if it is never called, build yields a config whose layoutId is
         * 0.
         */
        public final NativeContainerConfig build() {
            return new NativeContainerConfig(this);
        }

    }

    /**
     * Container view.
     */
    public final ViewGroup rootView;
    /**
     * Layout resource id.
     */
    public final int layoutId;


    /**
     * Takes the builder's values as they are at this call; later builder changes do not reach this
     * config.
     */
    public NativeContainerConfig(Builder builder) {
        this.rootView = builder.rootView;
        this.layoutId = builder.layoutId;
    }
}
