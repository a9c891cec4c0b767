/*
 * Lazily creates one single-thread ExecutorService through ShadowExecutors and shares it with all
 * callers. Because the getter is synchronized, concurrent first calls cannot create two executors.
 */
package com.fennomex.camera.common;

import com.didiglobal.booster.instrument.ShadowExecutors;

import java.util.concurrent.ExecutorService;

public class ExecutorHelper {

    private static ExecutorService executor;

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // With a single thread, submitted tasks run one at a time in submission order.
            executor = ShadowExecutors.newSingleThreadExecutor("\u200bcom.xpro.camera.common.ExecutorsHelper");
        }
        return executor;
    }

}
