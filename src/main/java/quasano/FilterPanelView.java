/*
 * Filter panel contract extending FilterView with callbacks for selection, favorites, progress,
 * loaded state, removal, pinning, toasts, retry and load completion.
 */
package quasano;

public interface FilterPanelView extends FilterView {

	void onFilterSelected(int i);

	void setFilterFavorite(int i, boolean flag);

	void onFilterProgress(String str, int i);

	void setFilterLoaded(String str, boolean flag);

	void onFilterRemoved(String str);

	void setFilterPinned(int i, boolean flag);

	void showToast(String str);

	void onRetry();

	void onLoadFinished();
}
