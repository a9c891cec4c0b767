/*
 * Adds the MeiShuSplashNative adapter class to the bucket it is given and, by returning
 * WorkThread, makes AdapterCollector place it in the work-thread bucket rather than the
 * main-thread one.
 */
package org.lorvaria.mediation.adapter.registrant;

import org.lorvaria.mediation.adapters.AdapterRegistrant;
import org.lorvaria.mediation.adapters.NetworkBucket;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.ssp.MeiShuSplashNative;

@SuppressWarnings("unused")
public final class MeiShuSplashNative_Registrant implements AdapterRegistrant {
    @Override
    public final void registerWith(NetworkBucket bucket) {
        bucket.addNetwork(MeiShuSplashNative.class);
    }

    @Override
    public final Adapter.ThreadMode initializeThread() {
        return Adapter.ThreadMode.WorkThread;
    }
}
