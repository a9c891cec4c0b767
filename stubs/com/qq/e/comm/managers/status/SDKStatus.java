// Stand-in for the Tencent GDT (YLH) ad SDK's com.qq.e.comm.managers.status.SDKStatus.
package com.qq.e.comm.managers.status;

/**
 * The SDK's version.
 */
public final class SDKStatus {

    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "4.0.0";
    }
}
