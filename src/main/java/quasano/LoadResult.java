package quasano;

/** The source a list page loads its items of type T from. */
public interface LoadResult<T> {
	/** Narrows the source to a category and a keyword. */
	void update(String category, String keyword);
}
