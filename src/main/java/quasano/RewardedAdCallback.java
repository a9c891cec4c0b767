package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.g;

/**
 * Events of an interstitial load ({@link g}), plus a result callback.
 */
public interface RewardedAdCallback extends AdEventListener<g> {

    default void onAdResult(g item, boolean isFromAdClicked) {
    }

}
