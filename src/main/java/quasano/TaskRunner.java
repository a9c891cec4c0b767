/*
 * Process-wide singleton wrapping a single-thread executor, so submitted runnables run one at a
 * time in the order they were submitted, and a slow task holds back all later ones.
 */
package quasano;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the mediation layer's background work, one task after another.
 */
public final class TaskRunner {

    private static final TaskRunner INSTANCE = new TaskRunner();

    /**
     * A daemon thread does not keep the JVM alive while tasks are pending; this executor is never
     * shut down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "HulkTaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
