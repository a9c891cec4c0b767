/*
 * Binds one FilterGroup row: it loads the cover with a placeholder, shows the title and a
 * formatted item count, and sends clicks on the whole row to a callback with the group's id. Any
 * of the three view lookups may yield null, so each field is checked before use.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

import com.camera.lite.business.filter.FilterGroup;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.lite.ImageLoader;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CategoryViewHolder extends BaseQuickAdapter.BaseViewHolder {


	private final ImageView cover;
	private final TextView titleView;
	private final TextView countView;

	public CategoryViewHolder(@NotNull View v) {
		super(v);

		// Each findViewById returns null if the inflated layout lacks that id; bind checks every
		// one of these fields before touching it.
		this.cover = (ImageView) v.findViewById(R.id.y1);
		this.titleView = (TextView) v.findViewById(com.camera.menu.R.id.tv_title);
		this.countView = (TextView) v.findViewById(R.id.b04);
	}

	public final void bind(@NotNull FilterGroup group, @Nullable Function1<? super Integer, Unit> listener) {
		ImageView ivCover = this.cover;
		if (ivCover != null) {
			ImageLoader.loadImage(ivCover, group.getCover(), com.camera.menu.R.drawable.a_logo_app_placeholder_icon,
					com.camera.menu.R.drawable.a_logo_app_placeholder_icon, null, false, false, 56, null);
		}


		TextView textView = this.titleView;
		if (textView != null) {
			textView.setText(group.getTitle());
		}
		TextView countText = this.countView;
		if (countText != null) {
			// String js is used as a format pattern with the group's count as its only argument,
			// so a count of 12 is placed where the pattern's placeholder sits.
			String text = itemView.getContext().getString(R.string.js);
			String format = String.format(text, Arrays.copyOf(new Object[]{Integer.valueOf(group.getCount())}, 1));
			countText.setText(format);
		}

		// A new listener is made on every bind and captures the current group and callback, so a
		// recycled holder reports the id of the group it now shows.
		itemView.setOnClickListener(new ItemClickListener(listener, group));
	}

	/**
	 * Click handler holding the group and callback captured at bind time. A null callback makes
	 * the click a no-op.
	 */
	static final class ItemClickListener implements View.OnClickListener {
		final Function1<? super Integer, Unit> listener;

		final FilterGroup group;

		ItemClickListener(Function1<? super Integer, Unit> function1, FilterGroup filterGroup) {
			this.listener = function1;
			this.group = filterGroup;
		}

		@Override
		public final void onClick(View view) {
			Function1<? super Integer, Unit> function1 = this.listener;
			if (function1 != null) {
				function1.invoke(Integer.valueOf(this.group.getId()));
			}
		}
	}
}
