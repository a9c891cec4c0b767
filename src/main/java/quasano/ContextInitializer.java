package quasano;

import android.content.Context;

import com.fennomex.camera.common.AppContextHolder;

/**
 * Hands the application context to the holders that library code reads it from.
 */
public final class ContextInitializer {

    private ContextInitializer() {
    }

    public static void init(Context context) {
        AppContextHolder.setAppContext(context.getApplicationContext());
    }
}
