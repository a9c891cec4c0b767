// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback.
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

/**
 * Result of an interstitial load.
 */
public interface GMInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError error);
}
