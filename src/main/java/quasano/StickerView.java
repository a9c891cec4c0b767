package quasano;

/** The editor's image view, hidden while a GL preview stands in for it. */
public interface StickerView {
    void setViewVisibility(int visibility);
}
