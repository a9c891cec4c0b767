// Stand-in for the Tencent GDT (YLH) ad SDK's com.qq.e.ads.rewardvideo.RewardVideoAD (named by the crawlers; the stand-in never fills one).
package com.qq.e.ads.rewardvideo;

/**
 * a rewarded video of the GDT SDK.
 */
public class RewardVideoAD {
}
