// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTNativeAd.
package com.bytedance.sdk.openadsdk;

/**
 * A self-rendered Pangle ad: its texts.
 */
public interface TTNativeAd {
    String getTitle();

    String getDescription();
}
