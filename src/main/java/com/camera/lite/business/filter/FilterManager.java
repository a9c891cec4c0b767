package com.camera.lite.business.filter;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which filter types the editors have asked to have loaded; each type is requested once.
 */
public final class FilterManager {
    public static final Companion Companion = new Companion();

    private static final Set<Integer> loadedTypes = new HashSet<>();

    private FilterManager() {
    }

    /** Kotlin's default-argument form: bit 1 of mask loads the default type, 1. */
    public static void load(Companion companion, int type, int mask, Object marker) {
        companion.load((mask & 1) != 0 ? 1 : type);
    }

    public static final class Companion {
        private Companion() {
        }

        /** True the first time a type is requested. */
        public boolean load(int type) {
            synchronized (loadedTypes) {
                return loadedTypes.add(type);
            }
        }
    }
}
