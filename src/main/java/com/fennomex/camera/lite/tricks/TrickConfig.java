/*
 * Mutable settings for one trick: enabled, visible and selected flags, a title, a description and
 * a list of FaceInfo items. The flags start false, the strings empty and the list as
 * CollectionUtils.emptyList(). Because every setter rejects null, the getters never return null.
 */
package com.fennomex.camera.lite.tricks;

import java.util.List;

import quasano.CollectionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TrickConfig {

    private boolean enabled;

    private boolean visible;

    private boolean selected;
    private String title = "";
    private List<FaceInfo> items = CollectionUtils.emptyList();
    private String description = "";

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setVisible(boolean z) {
        this.visible = z;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setTitle(String str) {
        // The check throws on null, which keeps the title, items and description non-null;
        // DefaultTrick.getPrompt applies the same kind of check to the whole config.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setItems(List<FaceInfo> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public final List<FaceInfo> getItems() {
        return this.items;
    }

    public final void setDescription(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.description = str;
    }

    public final String getDescription() {
        return this.description;
    }
}
