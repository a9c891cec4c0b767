// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

/**
 * Playback events of a video ad.
 */
public interface GMVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);
}
