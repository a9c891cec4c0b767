package quasano;

/**
 * Loaded ads kept for later loads, found by ad source.
 */
public interface AdCacheInterface<T> {

    /** Takes out a usable ad of the source, or null. */
    T get(String sourceId, int price);

    boolean contains(String sourceId, int price);

    void put(String unitId, String placementId, T ad);
}
