// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTImage.
package com.bytedance.sdk.openadsdk;

/**
 * An image of an ad.
 */
public interface TTImage {
    String getImageUrl();
}
