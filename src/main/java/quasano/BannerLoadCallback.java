/*
 * Load callback for banners, which are delivered as NativeAd.
 */
package quasano;

public interface BannerLoadCallback extends AdLoadCallback<NativeAd>{

    void onAdLoaded(NativeAd ad);
}
