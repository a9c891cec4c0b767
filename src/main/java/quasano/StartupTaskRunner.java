package quasano;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup work deferred until the home has been shown: tasks added here run once, on the thread
 * that calls run().
 */
public final class StartupTaskRunner {
    private static final StartupTaskRunner INSTANCE = new StartupTaskRunner();

    private final List<Runnable> pending = new ArrayList<>();

    private StartupTaskRunner() {
    }

    public static StartupTaskRunner getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Runnable task) {
        pending.add(task);
    }

    public void run() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
