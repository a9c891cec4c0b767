package quasano;

import android.app.Application;

/**
 * Start-up of the SDKs that come after ad mediation. None is part of this build, so it only
 * records that start-up ran.
 */
public final class ExtraSdk {

    private static boolean initialized;

    public ExtraSdk() {
    }

    public void init(Application application) {
        synchronized (ExtraSdk.class) {
            initialized = true;
        }
    }
}
