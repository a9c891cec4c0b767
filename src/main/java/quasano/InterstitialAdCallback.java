package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.j_2;

/**
 * Events of a native ad load ({@link j_2}), plus a result callback.
 */
public interface InterstitialAdCallback extends AdEventListener<j_2> {

    default void onAdResult(j_2 item, boolean isFromAdClicked) {
    }

}
