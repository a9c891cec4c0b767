package quasano;

import android.os.SystemClock;

import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * Notes the start of an adapter's load on its parameter.
 */
public final class AdLoadRecorder {

    private AdLoadRecorder() {
    }

    public static void record(BaseAdParameter param) {
        param.loadStartTime = SystemClock.elapsedRealtime();
    }
}
