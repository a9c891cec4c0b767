// Stand-in for Booster's thread instrument (com.didiglobal.booster:booster-android-instrument-thread): named executors.
package com.didiglobal.booster.instrument;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShadowExecutors {
    private ShadowExecutors() {
    }

    /** A single-thread executor whose thread carries the given name. */
    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
    }
}
