package com.belsaren.picku.free.utils;

import com.belsaren.picku.gallery.model.ResultOperation;

import quasano.DefaultConstructorMarker;

/**
 * Crops the picked picture before it goes on to the screen named by fromSource.
 */
public class CropResultOperation implements ResultOperation {
    private final String fromSource;
    private final boolean keepRatio;

    public CropResultOperation(String fromSource, boolean keepRatio) {
        this.fromSource = fromSource;
        this.keepRatio = keepRatio;
    }

    /** Kotlin's default-argument form: bit 2 of mask leaves keepRatio at false. */
    public CropResultOperation(String fromSource, boolean keepRatio, int mask, DefaultConstructorMarker marker) {
        this(fromSource, (mask & 2) == 0 && keepRatio);
    }

    public String getFromSource() {
        return fromSource;
    }

    /** True when the crop keeps the picture's own ratio. */
    public boolean isKeepRatio() {
        return keepRatio;
    }
}
