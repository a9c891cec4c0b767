package quasano;

import android.content.Context;

/**
 * Settings of the ad layer, read from {@code hulk_ad_settings.prop}.
 */
public class AdSettings {

    private static final String CONFIG_FILE = "hulk_ad_settings.prop";
    private static final AdSettings INSTANCE = new AdSettings();

    private AdSettings() {
    }

    public static AdSettings getInstance(Context context) {
        return INSTANCE;
    }

    /** Whether a loaded native ad's main image is fetched at once. */
    public boolean isPreloadImageEnabled() {
        return Boolean.parseBoolean(AppContext.getConfig(CONFIG_FILE, "preload_image_enable", "false"));
    }

    /** An id of this install, made once, that ad networks report rewards under. */
    public String getUserId() {
        android.content.SharedPreferences prefs = AppContext.getContext()
                .getSharedPreferences("hulk_ad_settings", android.content.Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }

    /** The Baidu app key, or empty to use the manifest's. */
    public String getAppKey() {
        return AppContext.getConfig(CONFIG_FILE, "baidu_app_key", "");
    }
}
