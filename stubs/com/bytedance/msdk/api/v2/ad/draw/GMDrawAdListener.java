// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.draw.GMDrawAdListener.
package com.bytedance.msdk.api.v2.ad.draw;

/**
 * Events of a shown draw ad.
 */
public interface GMDrawAdListener {
    void onAdClick();

    void onAdShow();
}
