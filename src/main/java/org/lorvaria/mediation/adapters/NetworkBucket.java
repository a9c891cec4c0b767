/*
 * Collects a set of adapter classes, then turns them into instantiated adapters wrapped in
 * AdapterResult. addNetwork calls must come before toResults, since the set is read only when the
 * results are built.
 */
package org.lorvaria.mediation.adapters;

import com.google.common.base.Optional;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import quasano.CollectionUtils;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

@SuppressWarnings("unchecked")
public final class NetworkBucket {

    /**
     * Stays null until the first addNetwork call; adding the same class twice keeps one entry.
     */
    private Set<Class<? extends BaseCustomNetWork<?, ?>>> networks;

    private NetworkBucket() {
    }

    public final void addNetwork(Class<? extends BaseCustomNetWork<?, ?>> adapter) {
        // A null class throws NullPointerException here instead of entering the set.
        Objects.requireNonNull(adapter);
        if (networks == null) {
            networks = Sets.newHashSet();
        }
        networks.add(adapter);
    }

    public final Optional<Collection<AdapterResult<BaseCustomNetWork<?, ?>>>> toResults() {
        Set<Class<? extends BaseCustomNetWork<?, ?>>> ns = networks;
        if (CollectionUtils.isEmpty(ns)) {
            return Optional.absent();
        }
        // The transformed view is lazy: each iteration calls newInstance again, giving fresh
        // adapter objects and fresh failures.
        return Optional.<Collection<AdapterResult<BaseCustomNetWork<?, ?>>>>of(
                Collections2.transform(ns, NetworkBucket::instantiate));
    }

    private static AdapterResult<BaseCustomNetWork<?, ?>> instantiate(final Class<? extends BaseCustomNetWork<?, ?>> adapter) {
        try {
            return AdapterResult.success(adapter.newInstance());
        } catch (Throwable t) {
            return AdapterResult.failure(t);
        }
    }

    static NetworkBucket create() {
        return new NetworkBucket();
    }

}
