/*
 * Holds, unchanged once built, the text, colour, background flag and font id of one text layer.
 */
package com.belsaren.picku.free.text.model;

/** The text of a text layer with its colour, background and font. */
public class CustomTextInfo {
    private final String text;
    private final int color;
    private final boolean hasBg;
    private final int fontId;

    public CustomTextInfo(String text, int color, boolean hasBg, int fontId) {
        this.text = text;
        this.color = color;
        this.hasBg = hasBg;
        this.fontId = fontId;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean hasBg() {
        return hasBg;
    }

    public int getFontId() {
        return fontId;
    }
}
