package org.lorvaria.mediation.openapi;

import android.view.ViewGroup;

/**
 * Show options of an interstitial ({@link InterstitialUnitAd}): the root it is shown under and the
 * id of the container view in that root. Built with {@code new
 * InterstitialShowOptions.a(root).a(containerId).a()}.
 */
public final class InterstitialShowOptions {

    public final ViewGroup root;
    public final int containerId;

    private InterstitialShowOptions(a builder) {
        this.root = builder.root;
        this.containerId = builder.containerId;
    }

    /** The container to show in: the view of containerId under root, else root itself. */
    public ViewGroup container() {
        if (root == null) {
            return null;
        }
        if (containerId != 0 && root.findViewById(containerId) instanceof ViewGroup) {
            return root.findViewById(containerId);
        }
        return root;
    }

    /** Builder of the show options. */
    public static final class a {
        private final ViewGroup root;
        private int containerId;

        public a(ViewGroup root) {
            this.root = root;
        }

        public a a(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public InterstitialShowOptions a() {
            return new InterstitialShowOptions(this);
        }
    }
}
