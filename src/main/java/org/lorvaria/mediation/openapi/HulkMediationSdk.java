/*
 * Stores the application and configuration under the class lock, registers lifecycle tracking,
 * then creates and initialises the network adapters. AdapterCollector groups the networks by
 * thread mode. Work-thread buckets go to TaskRunner, and main-thread buckets run inline when
 * already on the main looper but are posted otherwise. Buckets are started in turn but may run
 * concurrently. An adapter that fails to be created is logged as an event, and the remaining
 * adapters are still initialised.
 */
package org.lorvaria.mediation.openapi;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Optional;

import java.util.Collection;
import java.util.Map;

import quasano.EventLogBuilder;
import quasano.TaskRunner;

import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.adapters.AdapterResult;
import org.lorvaria.mediation.adapters.NetworkBucket;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.core.LifecycleTracker;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

/**
 * Entry of the Hulk ad mediation layer: started once with its configuration, which the layer
 * reads back, and registers the ad network adapters its registrants name.
 */
public final class HulkMediationSdk {

    private static Application application;
    private static HulkConfiguration configuration;

    private HulkMediationSdk() {
    }

    /**
     * A repeated call overwrites both fields and runs lifecycle and adapter registration again.
     */
    public static synchronized void init(Application app, HulkConfiguration hulkConfiguration) {
        application = app;
        configuration = hulkConfiguration;
        LifecycleTracker.register(app);
        registerAdapters(app);
    }

    private static void registerAdapters(Application app) {
        // When this is absent, no adapters were collected and init ends after lifecycle
        // registration.
        Optional<Map<Adapter.ThreadMode, NetworkBucket>> buckets = AdapterCollector.collect();
        if (!buckets.isPresent()) {
            return;
        }
        for (Map.Entry<Adapter.ThreadMode, NetworkBucket> entry : buckets.get().entrySet()) {
            // Each bucket gets its own task, bound to its entry.
            Runnable init = () -> initNetworks(app, entry.getValue());
            if (entry.getKey() == Adapter.ThreadMode.WorkThread) {
                TaskRunner.getInstance().execute(init);
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                init.run();
            } else {
                new Handler(Looper.getMainLooper()).post(init);
            }
        }
    }

    private static void initNetworks(Application app, NetworkBucket bucket) {
        // Absent results leave this bucket with nothing to initialise.
        Optional<Collection<AdapterResult<BaseCustomNetWork<?, ?>>>> results = bucket.toResults();
        if (!results.isPresent()) {
            return;
        }
        for (AdapterResult<BaseCustomNetWork<?, ?>> result : results.get()) {
            // Successful networks are initialised with the application, not an activity.
            result.onSuccess(network -> network.init(app));
            // A failure becomes a HulkAuto event whose detail is the throwable's string, and the
            // loop moves on to the next result.
            result.onFailure(t -> new EventLogBuilder().tag("HulkAuto")
                    .event("AdapterCreateFailed").detail(String.valueOf(t)).build().send());
        }
    }

    /** The configuration given to init, or null before init. */
    public static synchronized HulkConfiguration getHulkConfiguration() {
        return configuration;
    }
}
