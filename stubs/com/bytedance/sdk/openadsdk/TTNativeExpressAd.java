// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A template-rendered ad.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void destroy();
}
