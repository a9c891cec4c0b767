package quasano;

import android.os.Bundle;

/**
 * Where the Hulk ad mediation layer's events go: one listener, set by the app.
 */
public final class HulkEventHub {

    /** Receives each mediation event by its id, with its parameters. */
    public interface Listener {
        void onEvent(int eventId, Bundle params);
    }

    private static Listener listener;

    private HulkEventHub() {
    }

    public static void setListener(Listener eventListener) {
        listener = eventListener;
    }
}
