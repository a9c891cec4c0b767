package quasano;

/**
 * Result of a unit's load: its ad, the error of a source or of the whole load (final), or a source
 * skipped.
 */
public interface AdLoadListener3 {

    void onAdLoaded(AdHolder holder, boolean isBidding);

    /** isFinal is true for the error that ends the load. */
    void onAdFailed(AdError3 error, AdInfo adInfo, boolean isFinal);

    void onAdSkipped(AdInfo adInfo);
}
