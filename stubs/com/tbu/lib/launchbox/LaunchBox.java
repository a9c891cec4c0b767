// Stand-in for the LaunchBox start-up task library: a small working runner that holds added tasks
// until its Gate allows launch, then runs each once, dependencies first.
package com.tbu.lib.launchbox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LaunchBox {

    /** Decides when the held tasks may run. */
    public interface Gate {
        boolean isLaunchAllowed();

        /** Activities that may open while launch is not yet allowed. */
        boolean isExcluded(Class<? extends Activity> cls);

        /** Called when an activity that is not excluded opens before launch is allowed. */
        void onBlocked(Context context);
    }

    private static final String TAG = "LaunchBox";
    private static final List<LaunchTask> pending = new ArrayList<>();
    private static final Set<Class<?>> done = new HashSet<>();
    private static final ExecutorService background = Executors.newSingleThreadExecutor();
    private static Application application;
    private static Gate gate;
    private static Application.ActivityLifecycleCallbacks callbacks;

    private LaunchBox() {
    }

    public static synchronized void addTask(LaunchTask task) {
        if (task != null && !done.contains(task.getClass())) {
            pending.add(task);
        }
    }

    /** Runs the tasks now if the gate allows it, else on the first activity start that it allows. */
    public static synchronized void start(Application app, Gate launchGate) {
        application = app;
        gate = launchGate;
        if (gate == null || gate.isLaunchAllowed()) {
            runPending();
            return;
        }
        if (callbacks == null) {
            callbacks = new GateCallbacks();
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    private static synchronized void onActivityStarting(Activity activity) {
        if (gate == null || gate.isLaunchAllowed()) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
            runPending();
        } else if (!gate.isExcluded(activity.getClass())) {
            gate.onBlocked(activity);
        }
    }

    private static void runPending() {
        List<LaunchTask> order = new ArrayList<>();
        Set<Class<?>> placed = new HashSet<>(done);
        List<LaunchTask> left = new ArrayList<>(pending);
        pending.clear();
        // Places each task after the tasks it depends on; a dependency that never came is ignored.
        while (!left.isEmpty()) {
            LaunchTask next = null;
            for (LaunchTask task : left) {
                if (dependenciesPlaced(task, placed, left)) {
                    next = task;
                    break;
                }
            }
            if (next == null) {
                next = left.get(0);
            }
            left.remove(next);
            placed.add(next.getClass());
            order.add(next);
        }
        for (LaunchTask task : order) {
            done.add(task.getClass());
            if (task.runOnMainThread()) {
                runOnMain(task);
            } else {
                background.execute(() -> runTask(task));
            }
        }
    }

    private static boolean dependenciesPlaced(LaunchTask task, Set<Class<?>> placed, List<LaunchTask> left) {
        Class<? extends LaunchTask>[] deps = task.getDependencies();
        if (deps == null) {
            return true;
        }
        for (Class<? extends LaunchTask> dep : deps) {
            if (placed.contains(dep)) {
                continue;
            }
            for (LaunchTask other : left) {
                if (other.getClass() == dep) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void runOnMain(LaunchTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runTask(task);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> runTask(task));
        }
    }

    private static void runTask(LaunchTask task) {
        try {
            if (!task.run(application)) {
                Log.w(TAG, "task did not run: " + task.getName());
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "task failed: " + task.getName(), e);
        }
    }

    private static final class GateCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            onActivityStarting(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
