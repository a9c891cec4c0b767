package quasano;

import org.lorvaria.mediation.openapi.RewardStrategyItem;

/**
 * Adds an error callback carrying AdError3 to NativeAdCallback.
 */
public interface NativeAdListener3 extends NativeAdCallback {

    void onNativeError(AdError3 error);

    @Override
    void onAdResult(RewardStrategyItem item, boolean isFromAdClicked);

}
