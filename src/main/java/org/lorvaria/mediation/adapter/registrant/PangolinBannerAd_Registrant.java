/*
 * Adds the PangolinBannerAd adapter class to the supplied bucket; returning MainThread makes
 * AdapterCollector put it in the main-thread bucket, together with every other Pangolin registrant
 * shown here.
 */
package org.lorvaria.mediation.adapter.registrant;

import org.lorvaria.mediation.adapters.AdapterRegistrant;
import org.lorvaria.mediation.adapters.NetworkBucket;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.pangolin.adapter.PangolinBannerAd;

@SuppressWarnings("unused")
public final class PangolinBannerAd_Registrant implements AdapterRegistrant {
    @Override
    public final void registerWith(NetworkBucket bucket) {
        bucket.addNetwork(PangolinBannerAd.class);
    }

    @Override
    public final Adapter.ThreadMode initializeThread() {
        return Adapter.ThreadMode.MainThread;
    }
}
