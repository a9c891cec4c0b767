package quasano;

import java.util.ArrayList;
import java.util.List;

/** An emoji template: its background, its sticker items and the size its items are laid out in. */
public class EmojiTemplate {
    /** True when the template has nothing to apply. */
    public boolean empty;
    public Background background;
    public List<StickerItem> items = new ArrayList<>();
    public StickerResource resource;
    /** The folder the template is stored in. */
    public String path;
    public Size size = new Size();

    /** The template's background image. */
    public static class Background {
        public String path;
        public StickerResource resource;

        public String getPath() {
            return path;
        }
    }

    /** The width and height the template's item sizes and matrices refer to. */
    public static class Size {
        public int width;
        public int height;
    }
}
