// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTBannerAd.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A banner ad.
 */
public interface TTBannerAd {
    View getBannerView();
}
