package quasano;

import android.content.Context;

/**
 * The application context, for code that has no context of its own.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }
}
