/*
 * Mutable descriptor for one trick entry: name and label default to empty strings and position to
 * 0. DefaultTrick.createItem returns one with these defaults untouched.
 */
package com.fennomex.camera.lite.tricks;

import kotlin.jvm.internal.Intrinsics;

public final class TrickItem {

    private String name = "";

    private String label = "";

    private int position;

    private String tag = "";

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        // Rejects null through the check, so getName and getLabel never return null.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }


    public final void setPosition(int i) {
        this.position = i;
    }


    public final int getPosition() {
        return this.position;
    }
}
