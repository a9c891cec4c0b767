package com.fennomex.camera.lite.utils;

/**
 * Holds the gift pack's reward store.
 */
public final class GiftRewardManager {
    public static final GiftRewardStore rewardStore = new GiftRewardStore();

    private GiftRewardManager() {
    }
}
