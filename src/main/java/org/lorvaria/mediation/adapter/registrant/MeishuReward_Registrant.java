/*
 * Registers the MeishuReward adapter class; its WorkThread answer means AdapterCollector groups it
 * with other work-thread adapters, such as MeiShuSplashNative, apart from the Pangolin ones here.
 */
package org.lorvaria.mediation.adapter.registrant;

import org.lorvaria.mediation.adapters.AdapterRegistrant;
import org.lorvaria.mediation.adapters.NetworkBucket;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.ssp.MeishuReward;

@SuppressWarnings("unused")
public final class MeishuReward_Registrant implements AdapterRegistrant {
    @Override
    public final void registerWith(NetworkBucket bucket) {
        bucket.addNetwork(MeishuReward.class);
    }

    @Override
    public final Adapter.ThreadMode initializeThread() {
        return Adapter.ThreadMode.WorkThread;
    }
}
