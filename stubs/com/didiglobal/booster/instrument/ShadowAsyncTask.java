// Stand-in for Booster's thread instrument (com.didiglobal.booster:booster-android-instrument-thread): AsyncTask pool tuning.
package com.didiglobal.booster.instrument;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ShadowAsyncTask {
    private ShadowAsyncTask() {
    }

    /** Lets the idle core threads of AsyncTask's shared pool time out, as Booster does. */
    public static void optimizeAsyncTaskExecutor() {
        try {
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            if (executor instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
            }
        } catch (Throwable ignored) {
        }
    }
}
