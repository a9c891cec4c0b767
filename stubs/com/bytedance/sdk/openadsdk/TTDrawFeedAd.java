// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTDrawFeedAd.
package com.bytedance.sdk.openadsdk;

/**
 * A vertical video feed ad.
 */
public interface TTDrawFeedAd extends TTFeedAd {
}
