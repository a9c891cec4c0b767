// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.format.TTNativeAdView.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container a GroMore native ad is registered in.
 */
public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
