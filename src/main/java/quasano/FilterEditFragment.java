/*
 * A list fragment of EditRecord items that loads lazily through a FilterPresenter. The presenter
 * is created in initPresenter. On each page load it is reset and then asked to load, and it is
 * released in onDestroy. Resuming or message 17 triggers refresh(false). Message 18 with a String
 * array forwards that array's first two entries to the data source's update.
 */
package quasano;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterEditFragment extends BaseListFragment<EditRecord, RecordFeedView> {

	private final boolean autoLoad;

	private FilterPresenter presenter;
	private final RecordFeedView params;

	/**
	 * Kotlin default-argument constructor: mask bit 1 replaces feedView with null and bit 2
	 * replaces autoLoad with false, so mask 3 yields (null, false).
	 */
	public FilterEditFragment(RecordFeedView feedView, boolean autoLoad, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : feedView, (mask & 2) != 0 ? false : autoLoad);
	}

	public FilterEditFragment(@Nullable RecordFeedView feedView, boolean autoLoad) {
		this.params = feedView;
		this.autoLoad = autoLoad;
	}

	public FilterEditFragment() {
		this(null, false, 3, null);
	}

	@Override
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		setLazyLoad(true);
	}

	@NotNull
	@Override
	public LoadResult<EditRecord> createDataSource() {
		// Mask 124 sets bits 4 through 64, so every argument after the feed view and autoLoad
		// takes its default.
		return new FilterLoadRequest(this.params, this.autoLoad, false, null, 0, 0, null
				, 124, null);
	}

	@Override
	public void initPresenter() {
		this.presenter = new FilterPresenter(this.autoLoad);
	}

	@Override
	public void loadPage(@NotNull ListDataLoader.LoadCallback<EditRecord> cb) {
		// The presenter is null until initPresenter runs, so both calls are guarded. reset always
		// precedes load within one page load.
		FilterPresenter presenter = this.presenter;
		if (presenter != null) {
			presenter.reset();
		}

		FilterPresenter presenter2 = this.presenter;
		if (presenter2 != null) {
			presenter2.load(cb);
		}

	}

	@Override
	public void skipLoad(@NotNull ListDataLoader.LoadCallback<EditRecord> callback) {
		callback.onComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FilterPresenter presenter = this.presenter;
		if (presenter != null) {
			presenter.release();
		}
	}

	@Override
	public void onMessage(int i, @Nullable Object obj) {
		super.onMessage(i, obj);
		if (i != 17) {
			// The array must hold at least two entries. Entry 0 and entry 1 are passed to update
			// in that order.
			if (i == 18 && (obj instanceof  String[])) {

				LoadResult<EditRecord> dataSource = getDataSource();
				if (dataSource != null) {
					dataSource.update(((String[]) obj)[0], ((String[]) obj)[1]);
				}
			}
		} else {
			refresh(false);
		}
	}
}
