/*
 * Shows FilterGroup items. Each row inflates layout d_ into a CategoryViewHolder, and binding
 * hands that holder the group together with the adapter's click callback, which receives the
 * tapped group's id.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;

import com.camera.lite.business.filter.FilterGroup;
import com.fennomex.camera.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CategoryAdapter extends BaseQuickAdapter<FilterGroup> {

	/**
	 * May be null, in which case row taps do nothing. Each holder captures the value current at
	 * bind time, so a later change only reaches rows bound after it.
	 */
	private Function1<? super Integer, Unit> listener;

	public final void setListener(@Nullable Function1<? super Integer, Unit> function1) {
		this.listener = function1;
	}

	@Override
	public void onBindItemHolder(@NotNull BaseViewHolder baseViewHolder, int i) {
		FilterGroup group = (FilterGroup) getItem(i);
		if (group != null) {
			// A holder of any other type is skipped instead of being cast.
			CategoryViewHolder cateVH = baseViewHolder instanceof CategoryViewHolder ? (CategoryViewHolder) baseViewHolder : null;
			if (cateVH != null) {
				cateVH.bind(group, this.listener);
			}
		}
	}

	@NotNull
	@Override
	public BaseViewHolder onCreateItemHolder(@NotNull ViewGroup viewGroup, int i) {
		LayoutInflater inflater = getInflater(viewGroup.getContext());
		View inflate = inflater
				.inflate(R.layout.d_, viewGroup, false);
		return new CategoryViewHolder(inflate);
	}
}
