/*
 * A plain bean for one option of a camera menu group: a type key, a title, its index in the group
 * and two int icon values for the normal and selected look.
 */
package quasano;

/**
 * One choice of a camera menu group: its type, title, position and icons.
 */
public class MenuOption {
    private String type;
    private String title;
    /**
     * This is the option's position within its group. MenuOptionGroup.setSelectedIndex picks
     * options by list index, not by this field.
     */
    private int index;
    private int normalIcon;
    private int selectedIcon;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
