/*
 * Holds one WebSchemeManager, built with the static Companion, and hands that same instance to
 * every caller through Companion.getWebSchemeManager.
 */
package com.fennomex.camera.lite.feed;

/**
 * The services the feed's cards hand work to.
 */
public final class FeedServiceLocator {
    public static final Companion Companion = new Companion();

    private FeedServiceLocator() {
    }

    public static final class Companion {
        private final WebSchemeManager webSchemeManager = new WebSchemeManager();

        private Companion() {
        }

        public WebSchemeManager getWebSchemeManager() {
            return webSchemeManager;
        }
    }
}
