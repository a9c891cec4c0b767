/*
 * Adds an error event to the interstitial-unit ad load callback.
 */
package quasano;

public interface RewardedAdListener extends RewardedAdCallback {

    void onRewardedError(AdError3 error);

}
