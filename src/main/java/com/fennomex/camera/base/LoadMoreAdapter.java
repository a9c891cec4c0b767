/*
 * Adds one trailing footer row to a RecyclerView adapter's data list to show a loading state.
 * getItemCount reports the data count plus one, and getItemViewType marks the last position with
 * Integer.MAX_VALUE. createHolder and bindHolder send that type to a LoadingFooterHolder bound
 * with the current loadState, while every other position goes to the base adapter. setLoadState
 * refreshes only the footer, and replaceData and appendData change the shared data list and then
 * send either ranged or full change notifications. Attaching to a RecyclerView registers a
 * LoadMoreScrollListener built with this adapter.
 */
package com.fennomex.camera.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * load more recyclerview adapter
 *
 * <p>
 * Automatic append 'loading footer' as the last item,
 * you can control state by calling setLoadState()
 */
public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter {


    //Loading footer state
    private LoadMoreState loadState = LoadMoreState.NONE;
    //Is reached the end
    private boolean endReached;
    /**
     * Read from getData() once when the adapter is constructed; nothing in this class updates it
     * afterwards.
     */
    private boolean hasItems = !getData().isEmpty();

    /**
     * Only stored and returned here; this class never invokes it itself.
     */
    private Function0<Unit> loadMoreListener;

    private Function0<Unit> retryListener;


    public final LoadMoreState getLoadState() {
        return this.loadState;
    }

    public final void setLoadState(LoadMoreState value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // An unchanged state skips the notify, so the footer is not rebound for nothing.
        if (loadState != value) {
            loadState = value;
            // The footer is always the last position, so only that row is rebound; with 5 data
            // items this notifies position 5.
            notifyItemChanged(getItemCount() - 1);
        }
    }


    public final boolean getHasItems() {
        return this.hasItems;
    }


    public final void setLoadMoreListener(Function0<Unit> listener) {
        loadMoreListener = listener;
    }

    public final Function0<Unit> getLoadMoreListener() {
        return loadMoreListener;
    }

    public final void setRetryListener(Function0<Unit> listener) {
        retryListener = listener;
    }

    public final Function0<Unit> getRetryListener() {
        return retryListener;
    }

    public final void setEndReached(boolean value) {
        endReached = value;
    }

    public final boolean getEndReached() {
        return endReached;
    }


    /**
     * replace data
     *
     * @param data list data
     */
    public void replaceData(List<? extends T> data, boolean animate) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Because getItemCount includes the footer, this equals the old data count, taken before
        // the list is changed.
        int lastPosition = getItemCount() - 1;
        getData().clear();
        getData().addAll((Collection) data);
        if (animate) {
            // The old data rows 0 to lastPosition-1 are removed and the new rows inserted from the
            // top, while the footer stays as the last row.
            notifyItemRangeRemoved(0, lastPosition);
            notifyItemRangeInserted(0, data.size());
        } else
            notifyDataSetChanged();
    }


    /**
     * append data
     *
     * @param data list data
     */
    public final void appendData(List<? extends T> data, boolean animate) {
        Intrinsics.checkNotNullParameter(data, "data");
        // This is the old data count, which is also where the footer sat before the append.
        int lastPosition = getItemCount() - 1;
        if (animate) {
            getData().addAll((Collection) data);
            // The new rows go in at the old footer position and push it down; 10 items plus 3
            // appended inserts at 10 and moves the footer to 13.
            notifyItemRangeInserted(lastPosition, data.size());
        } else {
            // In this branch the list is replaced with the given data rather than extended, then
            // fully refreshed.
            getData().clear();
            getData().addAll((Collection) data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still reports a count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 data items the count is 4, so position 3 gets Integer.MAX_VALUE and positions 0
        // to 2 get 1.
        return position == getItemCount() - 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemHolder holder;
        if (viewType == Integer.MAX_VALUE) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            View view = getInflater(context).inflate(R.layout.loading_footer, parent, false);
            RecyclerView recyclerView = getRecyclerView();
            // A missing RecyclerView or layout manager gives a null operand, and instanceof then
            // yields false.
            boolean fullSpan = (recyclerView == null ? null : recyclerView.getLayoutManager()) instanceof StaggeredGridLayoutManager;
            if (!fullSpan) {
                RecyclerView list = getRecyclerView();
                fullSpan = (list == null ? null : list.getLayoutManager()) instanceof GridLayoutManager;
            }
            // the footer takes the whole row in grid layouts
            if (fullSpan) {
                // MATCH_PARENT width with full span makes the footer cross every column instead of
                // filling one cell.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                view.setLayoutParams(params);
            }
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = (ItemHolder) new LoadingFooterHolder(view, this);
        } else {
            // Every other view type is built by the base adapter.
            holder = super.createHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void bindHolder(ItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The footer is bound from loadState and ignores position; data rows go to the base
        // binding.
        if ((holder instanceof LoadingFooterHolder)) {
            ((LoadingFooterHolder) holder).bindState(this.loadState);
        } else {
            super.bindHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwarding into bindHolder and createHolder makes the footer routing apply to
        // RecyclerView's own callbacks; the cast relies on every holder coming from createHolder.
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // A new listener is added on every attach, and it receives this adapter.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }
}
