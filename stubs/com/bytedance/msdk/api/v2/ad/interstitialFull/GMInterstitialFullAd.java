// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * A full-screen interstitial of a GroMore placement: no fill, or a plain ad when filling is on.
 */
public class GMInterstitialFullAd {

    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        GMMediationAdSdk.post(() -> {
            if (GMMediationAdSdk.isFill()) {
                ready = true;
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            } else {
                callback.onInterstitialFullLoadFail(new AdError(20005, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ready ? new GMAdEcpmInfo(adUnitId, "100") : null;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /** Shows the ad: seen, played to its end, then closed. */
    public void showAd(Activity activity) {
        if (ready && listener != null) {
            listener.onInterstitialFullShow();
            listener.onVideoComplete();
            listener.onInterstitialFullClosed();
        }
        ready = false;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
