package quasano;

/** Told when a menu entry is picked. */
public interface SubMenuListener {
    void onSubMenuSelect(MenuItem item);
}
