package quasano;

/** One entry of a panel's menu: the PanelHost it shows, its style and whether it is selected. */
public class MenuItem {
    private ItemStyle style;
    private PanelHost data;
    private boolean selected;

    public ItemStyle getStyle() {
        return style;
    }

    public void setStyle(ItemStyle style) {
        this.style = style;
    }

    public PanelHost getData() {
        return data;
    }

    public void setData(PanelHost data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
