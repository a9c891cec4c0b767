package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.FullScreenUnitAd;

/**
 * Events of a full-screen ad load ({@link FullScreenUnitAd}); a finished load comes as
 * onNativeResult.
 */
public interface NativeAdCallback extends AdEventListener<FullScreenUnitAd> {

    void onNativeResult(FullScreenUnitAd ad, boolean isComplete);

    @Override
    default void onAdFinished(FullScreenUnitAd ad, boolean isComplete) {
        onNativeResult(ad, isComplete);
    }

    default void onAdResult(FullScreenUnitAd item, boolean isFromAdClicked) {
    }

}
