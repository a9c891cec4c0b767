package quasano;

import org.lorvaria.mediation.core.base.AdLoadCallback;

/**
 * Result of a native adapter's load.
 */
public interface NativeLoadCallback extends AdLoadCallback<NativeAd2> {

    void onAdLoaded(NativeAd2 ad, boolean fromCache);

    void onAdFailed(AdError3 error, AdInfo adInfo);
}
