/*
 * Singleton whose DimensionProvider lives in a static field shared across the process; getProvider
 * returns null until setProvider has been called.
 */
package com.fennomex.camera.lite.tricks;

public final class DimensionHolder {

    public static final DimensionHolder instance = new DimensionHolder();

    private static DimensionProvider provider;

    private DimensionHolder() {
    }

    public final DimensionProvider getProvider() {
        return provider;
    }

    public final void setProvider(DimensionProvider mProvider) {
        provider = mProvider;
    }
}
