// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.GMAdEcpmInfo.
package com.bytedance.msdk.api;

/**
 * The network placement and price of a GroMore ad.
 */
public class GMAdEcpmInfo {

    private final String adNetworkRitId;
    private final String preEcpm;

    public GMAdEcpmInfo(String adNetworkRitId, String preEcpm) {
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    /**
     * These getters are fixed in this stub. The GroMore SDK reports the network and bidding
     * details of the ad that filled.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkPlatformName() {
        return "stand-in";
    }

    public String getCustomAdNetworkPlatformName() {
        return null;
    }

    public String getAdnName() {
        return "stand-in";
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getLevelTag() {
        return null;
    }

    public String getErrorMsg() {
        return null;
    }

    public String getRequestId() {
        return null;
    }
}
