package com.fennomex.camera.lite.tricks;

import java.util.List;

/**
 * One trick (a face effect) of a function type: its items and how it is run and shown.
 */
public abstract class TricksBase {
    protected final String functionType;

    public TricksBase(String functionType) {
        this.functionType = functionType;
    }

    public abstract boolean isCacheable();

    public abstract int getDuration();

    public abstract int getPriority();

    public abstract int getMinFaces();

    public abstract int getMaxCount();

    public abstract List<TrickItem> getItems();

    public abstract TrickItem createItem(List<FaceInfo> faces);

    public abstract boolean isFaceRequired();

    public abstract boolean supportsPreview();

    public abstract boolean isPremium();

    public abstract String getPrompt(TrickConfig config);
}
