// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.AdError.
package com.bytedance.msdk.api;

/**
 * An error of a GroMore load or show.
 */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
