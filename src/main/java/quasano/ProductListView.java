/*
 * View that lists FeedItem products in a RecyclerView, with refresh and load-more results.
 */
package quasano;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface ProductListView extends RefreshLoadController {
    RecyclerView getRecyclerView();

    void showProducts(List<FeedItem> list);

    void appendProducts(List<FeedItem> list, boolean no_more_data);

    public final static class DefaultImpls {
        public static void showProducts(ProductListView $this, List<FeedItem> list) {
            // Default body only rejects a null list; it displays nothing.
            Intrinsics.checkNotNullParameter(list, "list");
        }
    }
}
