package quasano;

/** Makes the menu entries a panel shows for its menu tree's children. */
public interface ItemFactory {
    MenuItem createItem(PanelHost host);

    ItemStyle styleFor(PanelHost host);
}
