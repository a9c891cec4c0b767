// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener.
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

/**
 * Events of a shown interstitial.
 */
public interface GMInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialShowFail(AdError error);

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
