package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.InterstitialStrategyItem;

/**
 * Interstitial events typed on InterstitialStrategyItem, plus a result callback.
 */
public interface InterstitialAdCallback extends AdEventListener<InterstitialStrategyItem> {

    void onAdResult(InterstitialStrategyItem item, boolean isFromAdClicked);

}
