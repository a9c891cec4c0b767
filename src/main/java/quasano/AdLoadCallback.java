/*
 * Reports the outcome of one load: either the loaded ad or an error.
 */
package quasano;

public interface AdLoadCallback<T extends AdItem> {

    void onAdLoaded(T ad);

    void onAdLoadFailed(AdError2 error);


}
