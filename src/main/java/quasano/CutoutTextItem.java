package quasano;

/** A word offered for a sticker's text, and whether it is the one picked. */
public final class CutoutTextItem {
    private final int id;
    private final String text;
    private boolean selected;

    public CutoutTextItem(int id, String text, boolean selected) {
        this.id = id;
        this.text = text;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
