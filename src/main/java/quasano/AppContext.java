package quasano;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The app's global state: the application, its channel and version, the {@code .prop} settings
 * in assets, and the hand-off of events to the stats layer.
 */
public final class AppContext {

    private static final String SETTINGS_FILE = "app_context.prop";
    /** System property naming a folder of {@code .prop} files whose values override those in assets. */
    public static final String CONFIG_DIR_PROPERTY = "app.config.dir";
    private static final String PREFS_NAME = "app_context";
    private static final String KEY_FIRST_VERSION_CODE = "first_version_code";

    private static Application application;
    /** The application context; a field so that Kotlin code can read it as AppContext.context. */
    public static Context context;
    private static long channel;
    private static String versionName;
    private static String packageName;
    private static final Map<String, Properties> configCache = new HashMap<>();
    private static final Map<String, String> configOverrides = new HashMap<>();

    private AppContext() {
    }

    public static void init(Application app, int channelId, String appVersionName, boolean debugMode,
                            String appPackageName, int appNameResId, int iconResId) {
        application = app;
        context = app;
        channel = channelId;
        versionName = appVersionName;
        packageName = appPackageName;
    }

    public static Application getApplicationContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The value of {@code key} in {@code assets/<propFile>} (java.util.Properties), or
     * {@code defaultValue} when the file or the key is absent. Each file is read once. A run's own
     * settings ({@code app.config.dir}) come first.
     */
    public static String getConfig(String propFile, String key, String defaultValue) {
        synchronized (configOverrides) {
            String override = configOverrides.get(propFile + "/" + key);
            if (override != null) {
                return override;
            }
        }
        String override = getConfigOverride(propFile, key);
        if (override != null) {
            return override;
        }
        Properties properties = loadConfig(propFile);
        return properties == null ? defaultValue : properties.getProperty(key, defaultValue);
    }

    /**
     * Sets a value pushed at run time (remote config) in place of the file's; null removes it.
     */
    public static void putConfig(String propFile, String key, String value) {
        synchronized (configOverrides) {
            if (value == null) {
                configOverrides.remove(propFile + "/" + key);
            } else {
                configOverrides.put(propFile + "/" + key, value);
            }
        }
    }

    public static String getStringValueInGroup(String propFile, String key, String defaultValue) {
        return getConfig(propFile, key, defaultValue);
    }

    /**
     * The value of {@code key} in {@code <dir>/<propFile>} when the system property
     * {@code app.config.dir} names a folder holding that file (a run's own settings), else null.
     */
    private static String getConfigOverride(String propFile, String key) {
        String dir = System.getProperty(CONFIG_DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            return null;
        }
        File file = new File(dir, propFile);
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }

    private static Properties loadConfig(String propFile) {
        synchronized (configCache) {
            if (configCache.containsKey(propFile)) {
                return configCache.get(propFile);
            }
            Properties properties = null;
            if (context != null) {
                try (InputStream in = context.getAssets().open(propFile)) {
                    properties = new Properties();
                    properties.load(in);
                } catch (IOException e) {
                    properties = null;
                }
                configCache.put(propFile, properties);
            }
            return properties;
        }
    }

    public static long getChannel() {
        return channel;
    }

    public static String getChannelId() {
        return String.valueOf(channel);
    }

    /** The version code of the installed app, 0 when unknown. */
    public static int getCurrentVersionCode() {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The version code of the first version that ran on this device; stored on the first call. */
    public static int getFirstVersionCode() {
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int first = prefs.getInt(KEY_FIRST_VERSION_CODE, -1);
        if (first < 0) {
            first = getCurrentVersionCode();
            prefs.edit().putInt(KEY_FIRST_VERSION_CODE, first).apply();
        }
        return first;
    }

    public static String getUserAgent() {
        String systemAgent = System.getProperty("http.agent");
        String appAgent = (packageName == null ? "app" : packageName) + "/" + (versionName == null ? "" : versionName);
        return systemAgent == null || systemAgent.isEmpty() ? appAgent : systemAgent + " " + appAgent;
    }

    /** Whether the wake-up SDK runs; off unless the settings turn it on. */
    public static boolean isWakeupEnabled() {
        return Boolean.parseBoolean(getConfig(SETTINGS_FILE, "wakeup_enable", "false"));
    }

    /** Whether the ad mediation (juhe) SDK may serve ads; off unless the settings turn it on. */
    public static boolean isJuheSdkEnabled() {
        return Boolean.parseBoolean(getConfig(SETTINGS_FILE, "juhe_sdk_enable", "false"));
    }

    /** Hands one SDK event to the stats layer, under its category. */
    public static void logEvent(String category, int eventId, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("category_s", category);
        event.putInt("event_id_i", eventId);
        StatsFacade.INSTANCE.logEvent("sdk_event", event);
    }
}
