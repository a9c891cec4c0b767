package com.fennomex.camera.base.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a RecyclerView whose holder builds its own views.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }
}
