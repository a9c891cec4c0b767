/*
 * Load callback for AdHolder results; it adds a holder-success method and a failure method that
 * takes only an info argument.
 */
package quasano;

import org.lorvaria.mediation.core.base.AdLoadCallback;

public interface AdLoadListener extends AdLoadCallback<AdHolder> {
    void onAdFailed(AdInfo info);
    @Override
    void onAdLoaded(AdError3 error, AdInfo info, boolean cache);
    void onAdLoaded(AdHolder holder, boolean cache);
}
