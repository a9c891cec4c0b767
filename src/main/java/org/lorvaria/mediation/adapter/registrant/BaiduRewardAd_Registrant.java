/*
 * Registers one reward ad adapter class with the network bucket and asks for the adapter to be
 * initialized on the main thread.
 */
package org.lorvaria.mediation.adapter.registrant;

import org.lorvaria.mediation.adapters.AdapterRegistrant;
import org.lorvaria.mediation.adapters.NetworkBucket;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.baidu.adapter.BaiduRewardAd;

/**
 * Registers the Baidu adapter {@link BaiduRewardAd}; created by AdapterCollector from its listed name.
 */
@SuppressWarnings("unused")
public final class BaiduRewardAd_Registrant implements AdapterRegistrant {
    @Override
    public final void registerWith(NetworkBucket bucket) {
        // Hands over the Class object, so nothing is instantiated during registration.
        bucket.addNetwork(BaiduRewardAd.class);
    }

    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Always the main thread; the registrant has no fields that could change this.
        return Adapter.ThreadMode.MainThread;
    }
}
