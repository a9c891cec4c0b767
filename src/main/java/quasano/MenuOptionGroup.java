package quasano;

import com.abc.camera.view.menu.MenuListener;

import java.util.List;

/**
 * A camera menu group: its options, the one chosen, and the listener told of a choice.
 */
public abstract class MenuOptionGroup {
    protected final String title;
    protected MenuListener listener;
    protected List<MenuOption> options;
    private int selectedIndex;

    public MenuOptionGroup(String title) {
        this.title = title;
    }

    public abstract void bindView(MenuOptionView view);

    public List<MenuOption> getOptions() {
        return options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Chooses the option at {@code index} and tells the listener; an index outside the options is ignored. */
    public void setSelectedIndex(int index) {
        if (options == null || index < 0 || index >= options.size()) {
            return;
        }
        selectedIndex = index;
        if (listener != null) {
            listener.onOptionSelected(this, options.get(index));
        }
    }
}
