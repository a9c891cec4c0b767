// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.ExpressInterstitialAd.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/**
 * An express interstitial of an ad place: no fill, or a plain ad when filling is on.
 */
public class ExpressInterstitialAd {

    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.post(() -> {
            if (listener == null) {
                return;
            }
            if (BDAdConfig.isFill()) {
                loaded = true;
                listener.onADLoaded();
            } else {
                listener.onNoAd(3040001, "no fill");
            }
        });
    }

    /** Shows the ad on the activity: seen, then closed. */
    public void show(Activity activity) {
        if (loaded && listener != null) {
            loaded = false;
            listener.onADExposed();
            listener.onAdClose();
        }
    }

    public String getECPMLevel() {
        return loaded ? "100" : "";
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
