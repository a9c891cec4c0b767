package quasano;

import android.content.Context;

/**
 * The app's environment for its deep links ({@code xapplink://<package>/<screen>}): the package
 * name they carry as host.
 */
public final class AppEnvironment {

    private static AppEnvironment instance;

    private final String packageName;

    private AppEnvironment(String packageName) {
        this.packageName = packageName;
    }

    public static synchronized AppEnvironment get() {
        if (instance == null) {
            Context context = AppContext.getContext();
            instance = new AppEnvironment(context == null ? "cn.quasano.photoeditor" : context.getPackageName());
        }
        return instance;
    }
}
