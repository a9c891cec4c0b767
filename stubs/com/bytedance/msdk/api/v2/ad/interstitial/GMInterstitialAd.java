// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/**
 * An interstitial of a GroMore placement: no fill, or a plain ad when filling is on.
 */
public class GMInterstitialAd {

    private final String adUnitId;
    private GMInterstitialAdListener listener;
    private boolean ready;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The slot is ignored and nothing is requested: the answer comes on the main thread from
     * GMMediationAdSdk's fill setting, unlike the SDK, which loads from its networks.
     */
    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        GMMediationAdSdk.post(() -> {
            if (GMMediationAdSdk.isFill()) {
                ready = true;
                callback.onInterstitialLoad();
            } else {
                callback.onInterstitialLoadFail(new AdError(20005, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ready ? new GMAdEcpmInfo(adUnitId, "100") : null;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Shows the ad: seen, then closed. */
    public void showAd(Activity activity) {
        if (ready && listener != null) {
            listener.onInterstitialShow();
            listener.onInterstitialClosed();
        }
        ready = false;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
