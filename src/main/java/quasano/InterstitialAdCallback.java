package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.LoadedNativeAd;

/**
 * Events of a native ad load ({@link LoadedNativeAd}), plus a result callback.
 */
public interface InterstitialAdCallback extends AdEventListener<LoadedNativeAd> {

    default void onAdResult(LoadedNativeAd item, boolean isFromAdClicked) {
    }

}
