/*
 * Binds a load-more list's footer row to a LoadMoreState and turns a tap into a retry. bindState
 * hides the row for NONE and shows the spinner only for LOADING, while the click listener reads
 * the adapter's current state, not the bound one, before calling the adapter's retry function.
 */
package com.fennomex.camera.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

/**
 * The last row of a load-more list: a spinner while loading, a retry line after a network
 * error, and a line when the list is complete or empty.
 */
public class LoadingFooterHolder extends ItemHolder {
    private final LoadMoreAdapter<?> adapter;
    private final ProgressBar progress;
    private final TextView text;

    public LoadingFooterHolder(View itemView, LoadMoreAdapter<?> adapter) {
        super(itemView);
        this.adapter = adapter;
        this.progress = itemView.findViewById(R.id.loading_footer_progress);
        this.text = itemView.findViewById(R.id.loading_footer_text);
        // The listener is set once per holder, so each tap checks the adapter's state anew instead
        // of remembering what was last bound.
        itemView.setOnClickListener(v -> onFooterClick());
    }

    private void onFooterClick() {
        if (adapter.getLoadState() != LoadMoreState.NET_ERROR) {
            return;
        }
        // The retry function may be unset; a tap in NET_ERROR then does nothing.
        Function0<?> retry = adapter.getRetryListener();
        if (retry != null) {
            retry.invoke();
        }
    }

    public void bindState(LoadMoreState state) {
        // NONE collapses the whole row with GONE, so it takes no space, rather than just leaving
        // it blank.
        itemView.setVisibility(state == LoadMoreState.NONE ? View.GONE : View.VISIBLE);
        progress.setVisibility(state == LoadMoreState.LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case LOADING:
                text.setText(R.string.loading_footer_loading);
                break;
            case NET_ERROR:
                text.setText(R.string.loading_footer_net_error);
                break;
            case COMPLETE:
                text.setText(R.string.loading_footer_complete);
                break;
            case NO_DATA:
                text.setText(R.string.loading_footer_no_data);
                break;
            // Only NONE reaches here; clearing the text keeps a recycled row from showing an
            // earlier state's line.
            default:
                text.setText(null);
                break;
        }
    }
}
