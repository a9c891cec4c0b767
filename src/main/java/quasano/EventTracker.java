package quasano;

import android.os.Bundle;

/**
 * Show and click events of a named page, with where it was opened from and its state.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void logShow(String name, String fromSource, String state) {
        log("show", name, fromSource, state);
    }

    public static void logClick(String name, String fromSource, String state) {
        log("click", name, fromSource, state);
    }

    private static void log(String kind, String name, String fromSource, String state) {
        Bundle params = new Bundle();
        params.putString("name_s", name);
        params.putString("from_source_s", fromSource);
        params.putString("state_s", state);
        StatsFacade.INSTANCE.logEvent(kind, params);
    }
}
