/*
 * Holder type that BaseRecyclerAdapter casts every row holder to; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.fennomex.camera.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseRecyclerAdapter.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
