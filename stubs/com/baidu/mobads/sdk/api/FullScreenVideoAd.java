// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.FullScreenVideoAd (its bidding members).
package com.baidu.mobads.sdk.api;

/**
 * An ad of the Baidu SDK, as far as bidding sees it; the stand-in never fills one.
 */
public interface FullScreenVideoAd {
    String getECPMLevel();

    void biddingSuccess(String secondPrice);

    void biddingFail(String reason);
}
