package quasano;

/** How a menu entry is drawn in a panel's menu. */
public class ItemStyle {
}
