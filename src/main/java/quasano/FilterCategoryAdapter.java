/*
 * RecyclerView adapter that shows filter items, each row with a thumbnail, a name-and-count title
 * and a description. setItems swaps in a new list and rebinds every row. onCreateViewHolder hands
 * each holder the adapter's click callback, and bind stores the row's item, so thumbnail or name
 * taps pass the currently shown item to that callback.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import com.camera.lite.business.filter.FilterItem;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case every tap on a row is ignored.
     */
    private final Function1<FilterItem, Unit> onFilterClick;
    /**
     * Stored as passed to setItems; null until then, which makes getItemCount return 0.
     */
    private List<FilterItem> items;

    public FilterCategoryAdapter() {
        this(null, 1, null);
    }

    /**
     * When the lowest bit of mask is set, the passed callback is replaced by null; the no-argument
     * constructor passes mask 1 and so ends up with no callback.
     */
    public FilterCategoryAdapter(Function1 onFilterClick, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : onFilterClick);
    }

    public FilterCategoryAdapter(Function1<? super FilterItem, Unit> onFilterClick) {
        this.onFilterClick = (Function1) onFilterClick;
    }

    public final void setItems(List<FilterItem> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position outside 0 to count-1 (for example position 3 with three items)
     * or when no list has been set.
     */
    public final FilterItem getItem(int position) {
        List<FilterItem> list = this.items;
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        if (list == null) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to parent, since RecyclerView adds the item view itself.
        android.view.View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.j2, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n                .inflate(R.layout.item_filter_category, parent, false)");
        return new FilterCategoryViewHolder(view, this.onFilterClick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left unbound.
        if (holder instanceof FilterCategoryViewHolder) {
            ((FilterCategoryViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        List<FilterItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Keeps the row views and the item bound last; both click listeners read that item at tap
     * time, so recycled rows report their current item.
     */
    public static final class FilterCategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnailView;
        private final TextView nameView;
        private final TextView titleView;
        private final TextView countView;
        private FilterItem filter;

        public FilterCategoryViewHolder(View view, Function1<? super FilterItem, Unit> onFilterClick) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.thumbnailView = (ImageView) view.findViewById(R.id.zv);
            this.nameView = (TextView) view.findViewById(R.id.b3a);
            this.titleView = (TextView) view.findViewById(com.camera.menu.R.id.tv_title);
            this.countView = (TextView) view.findViewById(R.id.axi);
            // Listeners are only set on views the layout actually contains.
            if (this.thumbnailView != null) {
                this.thumbnailView.setOnClickListener(view1 -> onThumbnailClick(onFilterClick, this, view1));
            }
            if (this.nameView != null) {
                this.nameView.setOnClickListener(view1 -> onNameClick(onFilterClick, this, view1));
            }
        }

        private static final void onThumbnailClick(Function1 function1, FilterCategoryViewHolder this$0, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            // Clicks rejected by ClickUtils.isClickAllowed, and all clicks when there is no
            // callback, are dropped.
            if (!ClickUtils.isClickAllowed() || function1 == null) {
                return;
            }
            // Passes the item from the most recent bind, which is null if the row was bound with a
            // null item.
            function1.invoke(this$0.filter);
        }

        private static final void onNameClick(Function1 function1, FilterCategoryViewHolder this$0, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            // Same gating as onThumbnailClick.
            if (!ClickUtils.isClickAllowed() || function1 == null) {
                return;
            }
            function1.invoke(this$0.filter);
        }

        public final void bind(FilterItem filter) {
            this.filter = filter;
            // The item is stored before this check, so a null bind makes taps report null while
            // the texts and image keep the previous item's content.
            if (filter == null) {
                return;
            }
            TextView titleView = this.titleView;
            if (titleView != null) {
                // For an item named Retro with count 12, the title reads Retro(12).
                titleView.setText(filter.getName() + "(" + filter.getCount() + ")");
            }
            TextView countView = this.countView;
            if (countView != null) {
                // The view held in countView receives the description text.
                countView.setText(filter.getDescription());
            }
            ImageView ivPic = this.thumbnailView;

            // Unlike the text views, a missing thumbnail view is not skipped: this check throws.
            Intrinsics.checkNotNullExpressionValue(ivPic, "ivPic");
            ImageLoader.loadImage(ivPic, filter.getThumbnailUrl(), com.camera.menu.R.drawable.a_logo_app_placeholder_icon_cut_detail, com.camera.menu.R.drawable.a_logo_app_placeholder_icon_cut_detail, null, false, false, 112, null);
        }
    }
}
