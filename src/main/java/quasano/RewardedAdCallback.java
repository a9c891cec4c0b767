package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.AdStrategyItem;

/**
 * Rewarded-ad events typed on AdStrategyItem, plus a result callback.
 */
public interface RewardedAdCallback extends AdEventListener<AdStrategyItem> {

    void onAdResult(AdStrategyItem item, boolean isFromAdClicked);

}
