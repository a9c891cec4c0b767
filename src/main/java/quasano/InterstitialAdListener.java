package quasano;

import org.lorvaria.mediation.openapi.InterstitialStrategyItem;

/**
 * Adds an error callback carrying AdError3 to the interstitial callback.
 */
public interface InterstitialAdListener extends InterstitialAdCallback {

    void onInterstitialError(AdError3 error);

    @Override
    void onAdResult(InterstitialStrategyItem item, boolean isFromAdClicked);

}
