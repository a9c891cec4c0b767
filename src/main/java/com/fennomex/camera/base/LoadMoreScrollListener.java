package com.fennomex.camera.base;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

/**
 * Asks a load-more adapter for its next page when the list scrolls its footer into view, unless
 * it is loading already or has reached the end.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final LoadMoreAdapter<?> adapter;

    public LoadMoreScrollListener(LoadMoreAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (adapter.getEndReached() || adapter.getLoadState() == LoadMoreState.LOADING
                || adapter.getLoadState() == LoadMoreState.NET_ERROR) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int footer = adapter.getItemCount() - 1;
        if (layoutManager == null || footer <= 0 || layoutManager.findViewByPosition(footer) == null) {
            return;
        }
        Function0<?> loadMore = adapter.getLoadMoreListener();
        if (loadMore != null) {
            loadMore.invoke();
        }
    }
}
