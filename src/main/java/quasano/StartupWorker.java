package quasano;

import android.content.Context;

import bolts.Task;

/**
 * Start-up work of the main process that runs off the main thread: it records the first version
 * that ran on this device.
 */
public final class StartupWorker {

    private static boolean started;

    private StartupWorker() {
    }

    public static synchronized void run() {
        if (started) {
            return;
        }
        started = true;
        Task.callInBackground(() -> {
            Context context = AppContext.getContext();
            if (context != null) {
                AppContext.getFirstVersionCode();
            }
            return null;
        });
    }
}
