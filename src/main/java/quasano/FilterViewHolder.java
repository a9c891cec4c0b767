/*
 * Binds one Filter row: it loads the cover, shows the title, and wires a select icon. The icon
 * looks selected only when the filter's selected flag is 1 and the account is VIP. Taps on the
 * icon pass a click throttle and then report the requested state, the filter and its position to a
 * callback. This holder never writes the filter's flag itself.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.menu.R;
import com.camera.lite.business.filter.Filter;
import com.fennomex.camera.account.AccountHelper;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.utils.ClickUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterViewHolder extends BaseQuickAdapter.BaseViewHolder {

	private final ImageView cover;
	private final ImageView selectIcon;
	private final TextView titleView;

	public FilterViewHolder(@NotNull View v) {
		super(v);

		this.cover = (ImageView) v.findViewById(R.id.iv_cover);
		this.selectIcon = (ImageView) v.findViewById(cn.quasano.photoeditor.R.id.x_);
		this.titleView = (TextView) v.findViewById(R.id.tv_title);
	}

	public final void bind(@NotNull final Filter f, final int i,
	                       @Nullable final Function3<? super Boolean, ? super Filter,
			                       ? super Integer, Unit> listener) {

		ImageView cover = this.cover;
		if (cover != null) {
			ImageLoader.loadImage(cover, f.coverUrl, R.drawable.a_logo_app_placeholder_icon,
					R.drawable.a_logo_app_placeholder_icon, null, false, false, 56, null);
		}

		TextView textView = this.titleView;
		if (textView != null) {
			textView.setText(f.title);
		}

		ImageView selectView = this.selectIcon;
		if (selectView != null) {
			selectView.setOnClickListener(new SelectClickListener(f, listener, i));

			// For non-VIP accounts the icon always appears unselected, whatever the stored flag.
			selectView.setSelected(f.selected == 1 && AccountHelper.isVip());
		}
	}

	/**
	 * Holds the filter, callback and position captured at bind time.
	 */
	static final class SelectClickListener implements View.OnClickListener {
		final int position;
		final Function3<? super Boolean, ? super Filter, ? super Integer, Unit> listener;
		final Filter filter;

		SelectClickListener(Filter filter, Function3<? super Boolean, ? super Filter, ? super Integer, Unit> function3, int i) {
			this.filter = filter;
			this.listener = function3;
			this.position = i;
		}

		@Override
		public final void onClick(View view) {
			// A tap rejected by the throttle is dropped completely: no visual change and no
			// callback.
			if (!ClickUtils.isClickAllowed()) {
				return;
			}
			// Only VIP accounts get the immediate visual toggle. For other accounts the icon keeps
			// its bound look, but the callback still runs.
			if (AccountHelper.isVip()) {
				view.setSelected(this.filter.selected == 0);
			}

			Function3<? super Boolean, ? super Filter, ? super Integer, Unit> function3 = this.listener;
			if (function3 != null) {
				// The requested state is the reverse of the flag: a filter with selected 1 reports
				// false, and one with 0 reports true.
				function3.invoke(Boolean.valueOf(this.filter.selected == 0), this.filter,
				Integer.valueOf(this.position));
			}
		}
	}
}
