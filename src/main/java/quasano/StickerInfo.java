package quasano;

/** A sticker's source, drawable and badge, and how a layer made from it is sized and fixed. */
public class StickerInfo {
    public StickerCategory category;
    public int resId;
    public int thumbResId;
    public StickerBadge badge = StickerBadge.NONE;
    /** Index into StickerLayer's width ratios: the sticker's width against the canvas. */
    public int sizeLevel;
    /** A fixed layer is not moved, scaled or deleted by touch. */
    public boolean fixed;

    public StickerInfo() {
    }

    public StickerInfo(StickerCategory category, int resId, int thumbResId, StickerBadge badge) {
        this.category = category;
        this.resId = resId;
        this.thumbResId = thumbResId;
        this.badge = badge;
    }

    public int getResId() {
        return resId;
    }
}
