package quasano;

/** A menu entry's open page that closes itself, as back does before the editor is left. */
public interface SubMenuView {
    void dismiss();
}
