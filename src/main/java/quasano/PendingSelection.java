/*
 * Holds a sticker filter and whether it is selected; update replaces both together.
 */
package quasano;

public class PendingSelection {
    public StickerFilter target;
    public boolean selected;

    public void update(StickerFilter target, boolean selected) {
        this.target = target;
        this.selected = selected;
    }
}
