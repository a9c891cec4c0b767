// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdSDK.
package com.kwad.sdk.api;

/**
 * The SDK's entry: its version.
 */
public final class KsAdSDK {

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return "3.7.0";
    }
}
