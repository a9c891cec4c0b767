package quasano;

import org.lorvaria.mediation.openapi.SplashUnitAd;

/**
 * Per-source events of a splash ad load, plus the loaded result.
 */
public interface SplashAdCallback {

    /** A source of the unit's plan is being asked for an ad. */
    void onSourceRequest(AdInfo adInfo);

    /** A source could not fill; the load goes on with the next one. */
    void onSourceFailed(AdError3 error, AdInfo adInfo);

    void onLoaded(SplashUnitAd ad, boolean isFromCache);

}
