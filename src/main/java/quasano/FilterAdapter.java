/*
 * Shows Filter items. Each is bound into a FilterViewHolder with its position and a shared
 * selection callback, and callers can set an item's selected flag and redraw that row.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;

import com.camera.lite.business.filter.Filter;
import com.fennomex.camera.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterAdapter extends BaseQuickAdapter<Filter> {

	/**
	 * Called with the requested new state (true when the filter's selected flag is 0), the filter,
	 * and its adapter position.
	 */
	private Function3<? super Boolean, ? super Filter, ? super Integer, Unit> listener;

	public final void setListener(@Nullable Function3<? super Boolean, ? super Filter, ? super Integer, Unit> function3) {
		this.listener = function3;
	}

	@Override
	public void onBindItemHolder(@NotNull BaseViewHolder baseViewHolder, int i) {
		Filter filter = (Filter) getItem(i);
		if (filter != null) {
			FilterViewHolder filterVH = baseViewHolder instanceof FilterViewHolder ? (FilterViewHolder) baseViewHolder : null;
			if (filterVH != null) {
				filterVH.bind(filter, i, this.listener);
			}
		}
	}

	@NotNull
	@Override
	public BaseViewHolder onCreateItemHolder(@NotNull ViewGroup viewGroup, int i) {
		LayoutInflater inflater = getInflater(viewGroup.getContext());
		View inflate = inflater
				.inflate(R.layout.gp, viewGroup, false);
		return new FilterViewHolder(inflate);
	}

	/**
	 * true stores 1 and false stores 0, then redraws the row. If getItem returns null, nothing
	 * changes and no redraw happens.
	 */
	public final void setSelected(int i, boolean flag) {
		Filter filter = (Filter) getItem(i);
		if (filter != null) {
			filter.selected = flag ? 1 : 0;
			notifyItemChanged(i);
		}
	}

	/**
	 * The inverse of setSelected: true stores 0 and false stores 1, then redraws the row.
	 */
	public final void setDeselected(int i, boolean z) {
		Filter filter = (Filter) getItem(i);
		if (filter != null) {
			filter.selected = z ? 0 : 1;
			notifyItemChanged(i);
		}
	}
}
