/*
 * Recycler adapter for a list of text items loaded page by page. Each row shows the item's text
 * and marks the selected item with a visible indicator and bold type. A tap passes the item and
 * its current position to the listener set through setItemClickListener.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.BaseRecyclerAdapter.BaseViewHolder;
import com.fennomex.camera.base.LoadMoreAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextEditAdapter extends LoadMoreAdapter<CutoutTextItem> {
    /**
     * May stay null. Rows are still bound, but taps are ignored.
     */
    private Function2<? super CutoutTextItem, ? super Integer, Unit> itemClickListener;

    public final void setItemClickListener(Function2<? super CutoutTextItem, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // A position that has no item is skipped, and that row keeps whatever it showed before.
        CutoutTextItem item = (CutoutTextItem) getItem(position);
        if (item == null) {
            return;
        }
        // Rows that are not TextEditViewHolder, such as load-more rows, are left to the base
        // adapter.
        TextEditViewHolder holder = viewHolder instanceof TextEditViewHolder ? (TextEditViewHolder) viewHolder : null;
        if (holder != null) {
            holder.bind(item, this.itemClickListener);
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lx, parent, false);
        return new TextEditViewHolder(view);
    }

    public static final class TextEditViewHolder extends BaseViewHolder {
        private final View selectView;
        private final TextView textView;

        public TextEditViewHolder(View view) {
            super(view);
            View viewFindViewById = view.findViewById(R.id.b2j);
            this.textView = (TextView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.b62);
            this.selectView = viewFindViewById2;
        }

        public final void bind(CutoutTextItem bean, final Function2<? super CutoutTextItem, ? super Integer, Unit> itemClickListener) {
            this.textView.setText(bean.getText());
            if (bean.isSelected()) {
                this.selectView.setVisibility(0);
                // Typeface style 1 is bold and 0 is normal. Both branches set the indicator and
                // the style so that a recycled row does not keep the look of its previous item.
                this.textView.setTypeface(null, 1);
            } else {
                this.selectView.setVisibility(8);
                this.textView.setTypeface(null, 0);
            }
            // The listener and item are captured at bind time. Calling setItemClickListener later
            // takes effect only for rows bound after that call.
            this.itemView.setOnClickListener(view -> onItemClicked(itemClickListener, bean, this, view));
        }

        private static final void onItemClicked(Function2<? super CutoutTextItem, ? super Integer, Unit> itemClickListener, CutoutTextItem bean, TextEditViewHolder holder, View view) {
            if (itemClickListener != null) {
                // The position is read when the tap happens, so it reflects any moves made since
                // the row was bound.
                itemClickListener.invoke(bean, Integer.valueOf(holder.getLayoutPosition()));
            }
        }
    }
}
