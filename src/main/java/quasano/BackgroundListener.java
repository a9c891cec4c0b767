package quasano;

/** Hears the emoji editor's menu panel: a tab picked, or an entry of its sticker row, by id. */
public interface BackgroundListener {
    void onMenuSelected(int id);

    void onSubMenuSelected(int id);
}
