/*
 * Adds one native draw ad adapter class to the mediation's network bucket and names the main
 * thread as where it is initialized.
 */
package org.lorvaria.mediation.adapter.registrant;

import org.lorvaria.mediation.adapters.AdapterRegistrant;
import org.lorvaria.mediation.adapters.NetworkBucket;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeDrawAd;

/**
 * Registers the GroMore adapter {@link GroMoreNativeDrawAd}; created by AdapterCollector from its listed name.
 */
@SuppressWarnings("unused")
public final class GroMoreNativeDrawAd_Registrant implements AdapterRegistrant {
    @Override
    public final void registerWith(NetworkBucket bucket) {
        // Hands over the class itself, so registration builds no adapter instance.
        bucket.addNetwork(GroMoreNativeDrawAd.class);
    }

    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Returns the same fixed mode every time, since the class holds no fields.
        return Adapter.ThreadMode.MainThread;
    }
}
