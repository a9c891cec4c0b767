package com.camera.lite.business.filter;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which filter types the editors have asked to have loaded; each type is requested once.
 */
public final class FilterManager {
    public static final Companion Companion = new Companion();

    public static final FilterManager INSTANCE = new FilterManager();

    private static final Set<Integer> loadedTypes = new HashSet<>();
    private static final SparseArray<Filter> filters = new SparseArray<>();

    private FilterManager() {
    }

    /** The filter with this id once its file is downloaded, or null. */
    public Filter getFilter(int id) {
        synchronized (filters) {
            return filters.get(id);
        }
    }

    /** Adds a downloaded filter. */
    public void putFilter(Filter filter) {
        synchronized (filters) {
            filters.put(filter.id, filter);
        }
    }

    /** Asks for the filters of a type to be loaded. */
    public void loadFilters(int type) {
        Companion.load(type);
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
