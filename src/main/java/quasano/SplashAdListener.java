package quasano;

import org.lorvaria.mediation.openapi.SplashStrategyItem;

/**
 * Adds an error callback carrying AdError3 to the splash callback.
 */
public interface SplashAdListener extends SplashAdCallback {

    void onSplashError(AdError3 error);

    @Override
    void onAdResult(SplashStrategyItem item, boolean isFromAdClicked);

}
