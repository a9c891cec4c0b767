// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/**
 * Events of a shown full-screen interstitial.
 */
public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError error);

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onVideoError();

    void onVideoComplete();

    void onSkippedVideo();

    void onRewardVerify(RewardItem rewardItem);
}
