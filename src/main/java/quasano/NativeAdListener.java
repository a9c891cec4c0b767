/*
 * Callbacks for a native ad request: loaded with the ad, failed, or clicked.
 */
package quasano;

public interface NativeAdListener {
    void onAdClicked();

    void onAdFailed();

    void onAdLoaded(NativeAd nativeAd);
}
