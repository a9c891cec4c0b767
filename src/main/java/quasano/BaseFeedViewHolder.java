package quasano;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the feed showing one item of type T; the adapter sets {@link #position} before binding.
 */
public class BaseFeedViewHolder<T> extends RecyclerView.ViewHolder {
    public int position;
    private T data;

    public BaseFeedViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /** Where the row is shown, for the statistics of its actions. */
    public void setSource(String fromSource, String container) {
    }
}
