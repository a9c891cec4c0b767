/*
 * Reports whether an ad load succeeded, or failed with a code and message.
 */
package quasano;

public interface AdLoadListener2 {
    void onAdLoaded();
    void onAdFailed(int errorCode, String errorMessage);
}
