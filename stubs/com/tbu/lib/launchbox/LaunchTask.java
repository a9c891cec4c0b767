// Stand-in for the LaunchBox start-up task library: one task of start-up work.
package com.tbu.lib.launchbox;

import android.content.Context;

public abstract class LaunchTask {

    public String getName() {
        return getClass().getName();
    }

    /** Whether execute must run on the main thread; other tasks run on a background thread. */
    public boolean runOnMainThread() {
        return false;
    }

    /** Does the task's work; false means it could not run. */
    protected abstract boolean execute(Context context);

    /** Task classes that must have run before this one. */
    public Class<? extends LaunchTask>[] getDependencies() {
        return null;
    }

    final boolean run(Context context) {
        return execute(context);
    }
}
