package org.lorvaria.mediation.openapi;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseWrapperAd;

/**
 * One source of a unit's interstitial (or, as its subclass, rewarded) strategy: its source tag, network placement and price.
 */
public class AdStrategyItem extends BaseWrapperAd {

    private final String sourceTag;
    private final String placementId;
    private final Integer ecpm;

    public AdStrategyItem(String sourceTag, String placementId, Integer ecpm) {
        this.sourceTag = sourceTag;
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    @Override
    public String getSourceTag() {
        return sourceTag;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public Optional<Integer> getEcpm() {
        return Optional.fromNullable(ecpm);
    }
}
