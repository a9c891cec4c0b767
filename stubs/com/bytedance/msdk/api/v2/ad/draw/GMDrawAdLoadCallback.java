// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback.
package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.AdError;

import java.util.List;

/**
 * Result of a draw ad load.
 */
public interface GMDrawAdLoadCallback {
    void onAdLoadSuccess(List<GMDrawAd> ads);

    void onAdLoadFail(AdError error);
}
