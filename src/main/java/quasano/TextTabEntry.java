package quasano;

/**
 * A tab with an id and a title, and icons given as drawable ids (0 for none).
 */
public class TextTabEntry implements TabEntry {
    private final int id;
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public TextTabEntry(int id, String title, int selectedIcon, int unselectedIcon) {
        this.id = id;
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
