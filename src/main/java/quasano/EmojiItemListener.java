package quasano;

/** Hears the emoji editor's resource lists: a page shown, scrolled, or an item tapped with its action (71001 background, 71002 sticker, 71003 crop, 71005 dynamic layer). */
public interface EmojiItemListener {
    void onPageSelected(int position);

    void onItemClick(StickerResource item, int actionState);

    void onPageScrolled(int position, float offset, int offsetPixels);
}
