// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTNativeAd.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * A self-rendered Pangle ad: its texts and images.
 */
public interface TTNativeAd {
    String getTitle();

    String getDescription();

    /** The icon, or null. */
    TTImage getIcon();

    List<TTImage> getImageList();

    /** The call-to-action text, or null. */
    String getButtonText();
}
