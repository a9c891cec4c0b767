// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.reward.RewardItem.
package com.bytedance.msdk.api.reward;

/**
 * A reward granted by a GroMore video.
 */
public interface RewardItem {
    boolean rewardVerify();
}
