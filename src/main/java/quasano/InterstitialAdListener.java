/*
 * Adds an error event to the loaded-native-ad callback.
 */
package quasano;

public interface InterstitialAdListener extends InterstitialAdCallback {

    void onInterstitialError(AdError3 error);

}
