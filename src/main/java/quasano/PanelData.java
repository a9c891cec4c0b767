package quasano;

/** The emoji panel's actions, handled by the editor: the bottom button in either mode, and an emoji picked. */
public interface PanelData {
    void onDetailBottomClick();

    void onBottomClick();

    void onEmojiSelected(ResourceItem item);
}
