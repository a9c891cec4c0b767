/*
 * Kinds of sticker resource; the short StickerResource constructors use NORMAL.
 */
package quasano;

public enum ResourceType2 {
    NORMAL, 
    MUSCLE, 
    STATUS, 
    CUTOUT_FOREGROUND, 
    EFFECTS, 
    TEXT, 
    LOCAL,
    MASK
}
