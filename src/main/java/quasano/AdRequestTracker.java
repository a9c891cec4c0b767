package quasano;

import android.util.Log;

import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * Logs each filled request of an ad source.
 */
public final class AdRequestTracker {

    private AdRequestTracker() {
    }

    public static void report(BaseAdParameter param) {
        Log.d("HulkRequest", "filled unit=" + param.unitId + " source=" + param.sourceTag + "/" + param.sourceId);
    }
}
