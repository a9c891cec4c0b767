/*
 * Adds an error event to the full-screen ad load callback.
 */
package quasano;


public interface NativeAdListener3 extends NativeAdCallback {

    void onNativeError(AdError3 error);


}
