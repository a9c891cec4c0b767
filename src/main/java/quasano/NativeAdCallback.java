package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.q;

/**
 * Events of a full-screen ad load ({@link q}); a finished load comes as onNativeResult.
 */
public interface NativeAdCallback extends AdEventListener<q> {

    void onNativeResult(q ad, boolean isComplete);

    @Override
    default void onAdFinished(q ad, boolean isComplete) {
        onNativeResult(ad, isComplete);
    }

    default void onAdResult(q item, boolean isFromAdClicked) {
    }

}
