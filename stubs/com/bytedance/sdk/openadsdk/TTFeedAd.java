// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTFeedAd.
package com.bytedance.sdk.openadsdk;

/**
 * A feed ad.
 */
public interface TTFeedAd extends TTNativeAd {
}
