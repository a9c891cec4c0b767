package quasano;

import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.openapi.RewardStrategyItem;

/**
 * Events and the result callback are typed on RewardStrategyItem.
 */
public interface NativeAdCallback extends AdEventListener<RewardStrategyItem> {

    void onAdResult(RewardStrategyItem item, boolean isFromAdClicked);

}
