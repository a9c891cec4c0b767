/*
 * Refresh and load-more view that also displays emoji template items.
 */
package quasano;

import java.util.List;

public interface ItemListView extends RefreshLoadController {
    /**
     * append tells whether items extend or replace the current list.
     */
    void showItems(List<? extends EmojiTemplateItem> items, boolean append);
}
