package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.SplashStrategyItem;

/**
 * Splash events typed on SplashStrategyItem, plus a result callback.
 */
public interface SplashAdCallback extends AdEventListener<SplashStrategyItem> {

    void onAdResult(SplashStrategyItem item, boolean isFromAdClicked);

}
