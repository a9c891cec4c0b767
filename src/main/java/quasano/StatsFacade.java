package quasano;

import android.os.Bundle;
import android.util.Log;

/**
 * The stats and remote-config layer: events go to the app's event callback (or the log when none
 * is set); config values come from the {@code .prop} settings in assets.
 */
public final class StatsFacade {

    public static final StatsFacade INSTANCE = new StatsFacade();

    /** The config reader, for callers that read group values through it. */
    public static final StatsFacade impl = INSTANCE;

    private static final String TAG = "StatsFacade";
    /** Settings file of the values read without a group. */
    private static final String DEFAULT_GROUP = "stats_facade.prop";

    /** Start and stop of the app's foreground session. */
    public interface Lifecycle {
        void onStart();

        void onStop();
    }

    /** Receives each event with its parameters. */
    public interface EventCallback {
        void onEvent(String eventName, Bundle params);
    }

    /** Receives the layer's error reports (JSON strings). */
    public interface ErrorCallback {
        void onError(String json);
    }

    private static Lifecycle listener;
    private String[] configModules = new String[0];
    private EventCallback eventCallback;
    private ErrorCallback errorCallback;
    private ConfigInfo configInfo;

    private StatsFacade() {
    }

    public void setConfigModules(String[] modules) {
        configModules = modules == null ? new String[0] : modules.clone();
    }

    public void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void setConfigInfo(ConfigInfo info) {
        configInfo = info;
    }

    public static void setListener(Lifecycle lifecycle) {
        listener = lifecycle;
    }

    /** Tells the lifecycle listener that the app came to the foreground (true) or left it. */
    static void dispatchLifecycle(boolean started) {
        Lifecycle current = listener;
        if (current == null) {
            return;
        }
        if (started) {
            current.onStart();
        } else {
            current.onStop();
        }
    }

    /** Sends one event to the event callback, or to the log when no callback is set. */
    public void logEvent(String eventName, Bundle params) {
        EventCallback callback = eventCallback;
        if (callback != null) {
            callback.onEvent(eventName, params);
        } else {
            Log.d(TAG, eventName + " " + params);
        }
    }

    public String getStringValueInGroup(String group, String key, String defaultValue) {
        return AppContext.getConfig(group, key, defaultValue);
    }

    public static int getIntValueInGroup(String group, String key, int defaultValue) {
        String value = AppContext.getConfig(group, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getIntValue(String key, int defaultValue) {
        return getIntValueInGroup(DEFAULT_GROUP, key, defaultValue);
    }
}
