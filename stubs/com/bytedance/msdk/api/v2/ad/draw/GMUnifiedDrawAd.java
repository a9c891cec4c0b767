// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd.
package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads draw ads of a GroMore placement: no fill, or a plain ad when filling is on.
 */
public class GMUnifiedDrawAd {

    private final String adUnitId;
    private final List<GMAdEcpmInfo> biddingEcpm = new ArrayList<>();

    public GMUnifiedDrawAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotDraw slot, GMDrawAdLoadCallback callback) {
        GMMediationAdSdk.post(() -> {
            if (GMMediationAdSdk.isFill()) {
                GMDrawAd ad = new GMDrawAd(adUnitId);
                biddingEcpm.add(ad.getShowEcpm());
                callback.onAdLoadSuccess(Collections.singletonList(ad));
            } else {
                callback.onAdLoadFail(new AdError(20005, "no fill"));
            }
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return biddingEcpm;
    }

    /** What each network of the placement answered. */
    public List<String> getAdLoadInfoList() {
        return Collections.singletonList(adUnitId + (biddingEcpm.isEmpty() ? ": no fill" : ": filled"));
    }
}
