// Stand-in for the Alex analytics SDK: keeps its config, callback and extension classes; sends nothing.
package org.alex.analytics;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class AlexAnalytics {

    /** The app's hooks into the analytics SDK. */
    public interface Callback {
    }

    private static Application application;
    private static Class<?> configClass;
    private static Callback callback;
    private static final List<Class<?>> registered = new ArrayList<>();

    private AlexAnalytics() {
    }

    public static void init(Application app, Class<?> config) {
        application = app;
        configClass = config;
    }

    public static void setCallback(Callback analyticsCallback) {
        callback = analyticsCallback;
    }

    public static synchronized void registerClass(Class<?> extension) {
        if (!registered.contains(extension)) {
            registered.add(extension);
        }
    }
}
