package quasano;

import org.lorvaria.mediation.core.base.AdLoadCallback;

/**
 * Result of a splash adapter's load.
 */
public interface SplashLoadCallback extends AdLoadCallback<SplashAd2> {

    void onAdLoaded(SplashAd2 ad, boolean fromCache);

    void onAdFailed(AdError3 error, AdInfo adInfo);
}
