package com.belsaren.picku.free.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Knows the home screen that is alive now and its page type, without keeping it alive.
 */
public final class HomeActivityTracker {
    public static final Companion Companion = new Companion();

    private static WeakReference<Context> home = new WeakReference<>(null);
    private static int pageType;

    private HomeActivityTracker() {
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized void attach(Context context, int type) {
            home = new WeakReference<>(context);
            pageType = type;
        }

        /** Forgets the home only if it is the one attached. */
        public synchronized void detach(Context context) {
            if (home.get() == context) {
                home = new WeakReference<>(null);
                pageType = 0;
            }
        }

        public synchronized Context getHome() {
            return home.get();
        }

        public synchronized int getPageType() {
            return pageType;
        }
    }
}
