// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd: a plain filled ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A full-screen video ad; showing it ends at once.
 */
public class TTFullScreenVideoAd {

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    /** Events of a shown full-screen video. */
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
