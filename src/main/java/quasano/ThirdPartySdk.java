package quasano;

import android.app.Application;

/**
 * Start-up of the third-party SDKs that need consent. The callback learns whether start-up was
 * done; it is called at once when set after init.
 */
public final class ThirdPartySdk {

    /** Told once whether the SDKs were started. */
    public interface Callback {
        void onResult(boolean success);
    }

    private static boolean initialized;
    private static Callback callback;

    private ThirdPartySdk() {
    }

    public static synchronized void init(Application application) {
        initialized = true;
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public static synchronized void setCallback(Callback resultCallback) {
        callback = resultCallback;
        if (initialized && resultCallback != null) {
            resultCallback.onResult(true);
        }
    }
}
