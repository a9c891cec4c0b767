// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

/**
 * Result of a full-screen interstitial load.
 */
public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();

    void onInterstitialFullLoadFail(AdError error);
}
