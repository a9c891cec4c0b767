/*
 * Decides whether an ad request may proceed by matching it against per-unit strategy lists held in
 * two maps, one for interstitial and one for reward ads. isAllowed first requires one of two fixed
 * sample class names. It then picks the map by ad type and looks for an entry with a fixed source
 * tag and the request's placement id. The class is a lazily created singleton, and while both maps
 * are empty every check answers false.
 */
package org.lorvaria.mediation.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quasano.AdInfo;
import quasano.AdStrategyProvider;

import org.lorvaria.mediation.openapi.AdStrategyItem;
import org.lorvaria.mediation.openapi.RewardStrategyItem;

/**
 * Ad platform filter class,
 * checks whether an ad platform is allowed to request
 */

public class AdPlatformFilter {

    /**
     * Keyed by unit id; a unit with no entry or an empty list is denied.
     */
    private Map<String, List<AdStrategyItem>> interstitialStrategies = new HashMap<String, List<AdStrategyItem>>();
    private Map<String, List<RewardStrategyItem>> rewardStrategies = new HashMap<String, List<RewardStrategyItem>>();

    private static volatile AdPlatformFilter instance;

    private AdPlatformFilter() {
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static AdPlatformFilter getInstance() {
        if (instance == null) {
            synchronized (AdPlatformFilter.class) {
                if (instance == null) {
                    instance = new AdPlatformFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Any other ad type or class name is denied; a null class name throws NullPointerException.
     */
    public boolean isAllowed(AdInfo hulkAdRequest) {
        if (!isSigmobAd(hulkAdRequest.getSampleClassName())) {
            return false;
        }
        if (hulkAdRequest.getHulkAdType() == AdStrategyProvider.TYPE_INTERSTITIAL) {
            return isInterstitialAllowed(hulkAdRequest);
        } else if (hulkAdRequest.getHulkAdType() == AdStrategyProvider.TYPE_REWARD) {
            return isRewardAllowed(hulkAdRequest);
        }
        return false;
    }


    private boolean isInterstitialAllowed(AdInfo hulkAdRequest) {

        if(interstitialStrategies.isEmpty()){
            return false;
        }

        List<AdStrategyItem> adStrategyItems = interstitialStrategies.get(hulkAdRequest.getUnitId());
        if (adStrategyItems == null || adStrategyItems.isEmpty()) {
            return false;
        }

        for (AdStrategyItem adStrategyItem : adStrategyItems) {
            // equals is called on the entry's own values, so an entry with a null source tag or a
            // null placement id throws.
            if (adStrategyItem.getSourceTag().equals("sm1")
                    && adStrategyItem.getPlacementId().equals(hulkAdRequest.getPlacementId())) {
                return true;
            }
        }

        return false;

    }

    private boolean isRewardAllowed(AdInfo hulkAdRequest) {

        if(rewardStrategies.isEmpty()){
            return false;
        }

        List<RewardStrategyItem> rewardStrategyItems = rewardStrategies.get(hulkAdRequest.getUnitId());
        if (rewardStrategyItems == null || rewardStrategyItems.isEmpty()) {
            return false;
        }

        for (RewardStrategyItem rewardStrategyItem : rewardStrategyItems) {
            if (rewardStrategyItem.getSourceTag().equals("smr")
                    && rewardStrategyItem.getPlacementId().equals(hulkAdRequest.getPlacementId())) {
                return true;
            }
        }
        return false;
    }


    private boolean isSigmobAd(String className) {
        return className.equals("SigmobInterstitialAd")
                || className.equals("SigmobRewardAd");
    }

}
