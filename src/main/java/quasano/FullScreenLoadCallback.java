/*
 * Load callback that delivers full-screen ads.
 */
package quasano;

public interface FullScreenLoadCallback extends AdLoadCallback<FullScreenAd>{

    void onAdLoaded(FullScreenAd ad);
}
