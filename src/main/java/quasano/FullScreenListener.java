/*
 * Interstitial interaction callbacks plus one fired for each presentation result.
 */
package quasano;

public interface FullScreenListener extends InterstitialListener{

    void onRewardEarned();
}
