// Stand-in for the Odin device-info SDK: creates the app's provider class; collects nothing.
package org.odin;

import android.app.Application;
import android.util.Log;

public final class Odin {
    private static Object provider;

    private Odin() {
    }

    public static void init(Application application, Class<?> providerClass) {
        try {
            provider = providerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w("Odin", "cannot create provider " + providerClass.getName(), e);
        }
    }
}
