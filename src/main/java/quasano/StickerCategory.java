package quasano;

/** Where a sticker comes from. */
public enum StickerCategory {
    OFFICIAL
}
