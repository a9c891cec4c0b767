/*
 * Refresh and load-more view that receives lists of emoji template items.
 */
package quasano;

import java.util.List;

public interface ItemRefreshLoadView extends RefreshLoadView {
    void showItems(List<? extends EmojiTemplateItem> items, boolean master);
}
