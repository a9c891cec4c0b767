package quasano;

import org.lorvaria.mediation.openapi.SplashUnitAd;

/**
 * Adds the final failure, when no source of the unit could fill, to the splash callback.
 */
public interface SplashAdListener extends SplashAdCallback {

    void onAllFailed(AdError3 error);

    @Override
    void onLoaded(SplashUnitAd ad, boolean isFromCache);

}
