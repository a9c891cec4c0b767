package quasano;

/** Told when a menu panel is shown or hidden. */
public interface PanelCallback {
    void onShow();

    void onHide();
}
