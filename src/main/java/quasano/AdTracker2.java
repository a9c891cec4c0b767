package quasano;

import android.util.Log;

/**
 * Writes the steps of a unit's load to the log.
 */
public final class AdTracker2 {

    private AdTracker2() {
    }

    public static void track(String unitId, String sessionId, String step) {
        Log.d("HulkTrack", step + " unit=" + unitId + " session=" + sessionId);
    }
}
