package quasano;

/** Loads a list page by page. */
public interface ListDataLoader {
	/** Told when a page's load has finished. */
	interface LoadCallback<T> {
		void onComplete();
	}
}
