package quasano;

/** The mark a sticker shows on its tile in the sticker list. */
public enum StickerBadge {
    NONE
}
