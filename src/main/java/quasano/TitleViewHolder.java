/*
 * Renders a single title string as a full-width feed header. create inflates the layout and
 * replaces its params with staggered-grid params, so the row spans every column at a fixed height.
 * bindData hides the text view when there is no title.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fennomex.camera.lite.feed.R;

public class TitleViewHolder extends BaseFeedViewHolder<String> {

    public static TitleViewHolder create(Context context, ViewGroup parent, FeedActionDelegate delegate) {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_item_title_view, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view, delegate);
        // The inflated params are replaced, so the layout's own size is ignored: the width matches
        // the parent, and the height is 48 passed through dpToPx.
        ViewGroup.LayoutParams layoutParam = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                com.fennomex.camera.lite.utils.DisplayUtils.dpToPx(context, 48f));
        ((StaggeredGridLayoutManager.LayoutParams) layoutParam).setFullSpan(true);
        // Full span makes the header fill the whole grid row instead of a single column.
        holder.itemView.setLayoutParams(layoutParam);
        return holder;
    }

    private TextView titleView;

    public TitleViewHolder(View itemView, FeedActionDelegate delegate) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(String title) {
        // Null or empty titles hide the view with GONE. A later non-empty bind makes it visible
        // again, which matters because holders are reused.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }
}
