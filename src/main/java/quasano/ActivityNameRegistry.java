/*
 * Keeps one process-wide set of activity class names that callers add and remove, and contains
 * reports whether a name is registered now.
 */
package quasano;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Class names of the app's activities that are alive.
 */
public final class ActivityNameRegistry {

    private static final ActivityNameRegistry INSTANCE = new ActivityNameRegistry();

    /**
     * The set is synchronized so calls from any thread keep it consistent, and a duplicate add
     * still leaves one entry.
     */
    private final Set<String> names = Collections.synchronizedSet(new HashSet<>());

    private ActivityNameRegistry() {
    }

    public static ActivityNameRegistry getInstance() {
        return INSTANCE;
    }

    public void add(String name) {
        names.add(name);
    }

    public void remove(String name) {
        names.remove(name);
    }

    public boolean contains(String name) {
        return names.contains(name);
    }
}
