// Stand-in for the Tencent GDT (YLH) ad SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD (named by the crawlers; the stand-in never fills one).
package com.qq.e.ads.interstitial2;

/**
 * an interstitial of the GDT SDK.
 */
public class UnifiedInterstitialAD {
}
