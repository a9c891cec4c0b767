/*
 * registerWith fills the bucket that initializeThread's thread mode selects.
 */
package org.lorvaria.mediation.adapters;

import org.lorvaria.mediation.annotations.Adapter;

public interface AdapterRegistrant {

    void registerWith(NetworkBucket bucket);

    Adapter.ThreadMode initializeThread();
}
