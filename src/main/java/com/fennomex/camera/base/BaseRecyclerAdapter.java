/*
 * Adapts RecyclerView to item holders: onCreateViewHolder goes through createHolder to
 * onCreateItemViewHolder, and onBindViewHolder casts to ItemHolder and goes through bindHolder,
 * which only forwards BaseViewHolders to onBindItemViewHolder. Items are added through the list
 * from getData, followed by a notify call. It also tracks the RecyclerView it is attached to.
 */
package com.fennomex.camera.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make and bind the item rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private LayoutInflater inflater;

    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(BaseViewHolder viewHolder, int position);

    /**
     * The live list the item count comes from; there is no setter, so callers fill it here and
     * then notify.
     */
    public List<T> getData() {
        return data;
    }

    /** The item at position, or null when position is out of range. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    protected LayoutInflater getInflater(Context context) {
        // Cached from the first context passed in; later contexts are ignored.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public void bindHolder(ItemHolder holder, int position) {
        // Holders that are ItemHolder but not BaseViewHolder are left unbound unless a subclass
        // overrides bindHolder.
        if (holder instanceof BaseViewHolder) {
            onBindItemViewHolder((BaseViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder from createHolder must be an ItemHolder, or this cast throws
        // ClassCastException.
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Null while detached. If attached to two lists, the last one is kept and detaching either
        // one clears it.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public static class BaseViewHolder extends ItemHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
