package quasano;

/**
 * One tab of a TabBar: its title and its icons (0 for none).
 */
public interface TabEntry {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
