package quasano;

/** Loads the filter's edit records page by page; after release it loads nothing more. */
public final class FilterPresenter {
	private final boolean autoLoad;
	private int page;
	private boolean released;

	public FilterPresenter(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	/** Starts again from the first page. */
	public final void reset() {
		this.page = 0;
	}

	public final void load(ListDataLoader.LoadCallback<EditRecord> callback) {
		if (this.released) {
			return;
		}
		this.page++;
		callback.onComplete();
	}

	public final void release() {
		this.released = true;
	}

	public final int getPage() {
		return this.page;
	}
}
