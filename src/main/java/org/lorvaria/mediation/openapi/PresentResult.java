package org.lorvaria.mediation.openapi;

/**
 * Result of presenting an ad: for a rewarded ad, the reward its network granted.
 */
public class PresentResult {

    /** The reward the network granted, or null for a show without one. */
    public final RewardItem rewardItem;

    public PresentResult() {
        this(null);
    }

    public PresentResult(RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }
}
