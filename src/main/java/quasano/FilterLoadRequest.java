/*
 * Holds the parameters for loading one list of edit records: the view, category, keyword and
 * paging. update changes the search and rewinds to the first page; everything else is read through
 * getters.
 */
package quasano;

/** What the filter's edit-record list loads: its view, category, keyword and page. */
public final class FilterLoadRequest implements LoadResult<EditRecord> {
	private final RecordFeedView view;
	private final boolean autoLoad;
	private boolean refreshing;
	private String category;
	private int page;
	private int pageSize;
	private String keyword;

	public FilterLoadRequest(RecordFeedView view, boolean autoLoad, boolean refreshing, String category, int page, int pageSize, String keyword) {
		this.view = view;
		this.autoLoad = autoLoad;
		this.refreshing = refreshing;
		this.category = category;
		this.page = page;
		this.pageSize = pageSize;
		this.keyword = keyword;
	}

	public FilterLoadRequest(RecordFeedView view, boolean autoLoad, boolean refreshing, String category, int page, int pageSize, String keyword, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
		// Each set bit of mask replaces an argument with a default: 4 gives refreshing false, 8
		// category null, 16 page 0, 32 page size 20 and 64 keyword null. Example: mask 48 keeps
		// refreshing, category and keyword, and uses page 0 with 20 per page.
		this(view, autoLoad, (mask & 4) != 0 ? false : refreshing, (mask & 8) != 0 ? null : category, (mask & 16) != 0 ? 0 : page, (mask & 32) != 0 ? 20 : pageSize, (mask & 64) != 0 ? null : keyword);
	}

	@Override
	public void update(String category, String keyword) {
		this.category = category;
		this.keyword = keyword;
		// A new category or keyword starts again from page 0, since the earlier pages belong to
		// the old search.
		this.page = 0;
	}

	public final RecordFeedView getView() {
		return this.view;
	}

	public final String getCategory() {
		return this.category;
	}

	public final String getKeyword() {
		return this.keyword;
	}

	public final int getPage() {
		return this.page;
	}

	public final int getPageSize() {
		return this.pageSize;
	}
}
