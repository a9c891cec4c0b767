/*
 * Keeps its own item list. Subclasses create and bind rows through onCreateItemHolder and
 * onBindItemHolder. An optional Kotlin click callback is wired onto each row's view when the row
 * is bound.
 */
package com.fennomex.camera.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A RecyclerView adapter over a list of items; subclasses make and bind the rows.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseQuickAdapter.BaseViewHolder> {
    private final List<T> data = new ArrayList<>();
    private Function2<? super View, ? super Integer, Unit> itemClickListener;

    public abstract BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemHolder(BaseViewHolder viewHolder, int position);

    /**
     * Copies the items into its own list, so later changes to the caller's list do not show; null
     * clears the list. Every row is then refreshed.
     */
    public void setData(List<? extends T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list; changing it directly needs a matching notify call.
     */
    public List<T> getData() {
        return data;
    }

    /** The item at position, or null when position is out of range. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Not cached: each call looks up the inflater for the given context.
     */
    protected LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindItemHolder(holder, position);
        if (itemClickListener != null) {
            // The listener is read at bind time, so rows bound before setItemClickListener get no
            // handler until rebound. The position is read when tapped rather than captured, so it
            // stays right after moves, and can be RecyclerView.NO_POSITION (-1).
            holder.itemView.setOnClickListener(v -> itemClickListener.invoke(v, holder.getAdapterPosition()));
        }
    }

    /** Called with the row's view and position when a row is tapped. */
    public void setItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
