package quasano;

/**
 * Told when a TabBar's tab is picked: a new one, or the one already current.
 */
public interface TabSelectListener {

    void onTabSelected(int position);

    void onTabReselected(int position);
}
