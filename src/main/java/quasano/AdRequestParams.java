package quasano;

import org.lorvaria.mediation.core.base.AdLoadCallback;

/**
 * Result of an interstitial adapter's load.
 */
public interface AdRequestParams extends AdLoadCallback<BaseStaticAd> {

    void onAdLoaded(BaseStaticAd ad, boolean fromCache);

    void onAdFailed(AdError3 error, AdInfo adInfo);
}
