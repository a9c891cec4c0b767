package org.lorvaria.mediation.openapi;

/**
 * The reward a user earned by watching a rewarded ad.
 */
public class RewardItem {

    public String rewardName;
    public int rewardAmount;

    public RewardItem() {
    }
}
