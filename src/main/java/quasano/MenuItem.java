package quasano;

import android.view.LayoutInflater;
import android.view.View;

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

    /** The entry's id: the type of the PanelHost it shows. */
    public int getId() {
        return data == null ? 0 : data.type;
    }

    /** Makes the view the entry opens as a page of a menu panel; a plain entry opens none. */
    public View createView(LayoutInflater inflater) {
        return null;
    }

    /** Hands the entry's page the data it shows. */
    public void bindData(Object data) {
    }

    /** The view createView made, if any. */
    public View getMenuView() {
        return null;
    }
}
