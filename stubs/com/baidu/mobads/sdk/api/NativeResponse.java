// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.NativeResponse (its bidding members).
package com.baidu.mobads.sdk.api;

/**
 * An ad of the Baidu SDK, as far as bidding sees it; the stand-in never fills one.
 */
public interface NativeResponse {
    String getECPMLevel();

    void biddingSuccess(String secondPrice);

    void biddingFail(String reason);
}
