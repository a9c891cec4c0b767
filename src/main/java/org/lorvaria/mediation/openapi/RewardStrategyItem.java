package org.lorvaria.mediation.openapi;

/**
 * One source of a unit's rewarded strategy: its source tag, network placement and price.
 */
public class RewardStrategyItem extends AdStrategyItem {

    public RewardStrategyItem(String sourceTag, String placementId, Integer ecpm) {
        super(sourceTag, placementId, ecpm);
    }
}
