package quasano;

import android.util.Log;

/**
 * Writes the events of unit loads to the log.
 */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    public static void report(AdEventBuilder event) {
        Log.i("HulkLoad", event.toString());
    }
}
