/*
 * Fallback trick with fixed answers: not cacheable, no preview, not premium, no face required,
 * priority 0 and an empty item list.
 */
package com.fennomex.camera.lite.tricks;

import java.util.List;

import quasano.CollectionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultTrick extends TricksBase {

    public DefaultTrick(String functionType) {
        super(functionType);
        Intrinsics.checkNotNullParameter(functionType, "functionType");
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public int getDuration() {
        return 5;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getMinFaces() {
        return 1;
    }

    @Override
    public int getMaxCount() {
        return 1;
    }

    @Override
    public List<TrickItem> getItems() {
        return CollectionUtils.emptyList();
    }

    @Override
    public TrickItem createItem(List<FaceInfo> list) {
        return new TrickItem();
    }

    @Override
    public boolean isFaceRequired() {
        return false;
    }

    @Override
    public boolean supportsPreview() {
        return false;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public String getPrompt(TrickConfig trickConfig) {
        Intrinsics.checkNotNullParameter(trickConfig, "param");
        return "";
    }
}
