/*
 * Load callback that delivers interstitial ads.
 */
package quasano;

public interface InterstitialLoadCallback extends AdLoadCallback<InterstitialAd> {
}
