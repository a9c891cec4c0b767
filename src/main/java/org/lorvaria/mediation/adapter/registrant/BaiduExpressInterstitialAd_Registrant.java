/*
 * Hands one ad adapter class to the mediation's network bucket and reports that the adapter is to
 * be initialized on the main thread.
 */
package org.lorvaria.mediation.adapter.registrant;

import org.lorvaria.mediation.adapters.AdapterRegistrant;
import org.lorvaria.mediation.adapters.NetworkBucket;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.baidu.adapter.BaiduExpressInterstitialAd;

/**
 * Registers the Baidu adapter {@link BaiduExpressInterstitialAd}; created by AdapterCollector from its listed name.
 */
@SuppressWarnings("unused")
public final class BaiduExpressInterstitialAd_Registrant implements AdapterRegistrant {
    @Override
    public final void registerWith(NetworkBucket bucket) {
        // Passes the Class object itself, so registering creates no adapter instance.
        bucket.addNetwork(BaiduExpressInterstitialAd.class);
    }

    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Every call returns the same mode, since the registrant holds no state.
        return Adapter.ThreadMode.MainThread;
    }
}
