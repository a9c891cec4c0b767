package quasano;

import org.lorvaria.mediation.core.base.AdLoadCallback;

/**
 * Result of a rewarded adapter's load.
 */
public interface RewardLoadCallback extends AdLoadCallback<RewardAd> {

    void onAdLoaded(RewardAd ad, boolean fromCache);

    void onAdFailed(AdError3 error, AdInfo adInfo);
}
