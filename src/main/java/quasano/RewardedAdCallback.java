package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.InterstitialUnitAd;

/**
 * Events of an interstitial load ({@link InterstitialUnitAd}), plus a result callback.
 */
public interface RewardedAdCallback extends AdEventListener<InterstitialUnitAd> {

    default void onAdResult(InterstitialUnitAd item, boolean isFromAdClicked) {
    }

}
