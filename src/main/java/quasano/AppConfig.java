package quasano;

/**
 * App-wide switches, read from the {@code app_config.prop} settings.
 */
public class AppConfig {

    private static final String CONFIG_FILE = "app_config.prop";

    private static boolean getBoolean(String key, boolean defaultValue) {
        return Boolean.parseBoolean(AppContext.getConfig(CONFIG_FILE, key, String.valueOf(defaultValue)));
    }

    /** Whether the app opens on the app-store style home instead of the tabbed home. */
    public static boolean isAppStoreEnabled() {
        return getBoolean("app_store_enable", false);
    }

    /** Same switch as isAppStoreEnabled, read where the tabbed home hands over to the app-store home. */
    public static boolean isAppStoreMode() {
        return isAppStoreEnabled();
    }

    /** Whether the home's second tab opens the cutout picker (true) or the camera (false). */
    public static boolean isCutoutTabEnabled() {
        return getBoolean("cutout_tab_enable", true);
    }

    /** Whether the lock-screen wallpaper shortcut jumps to the template tab. */
    public static boolean isWallpaperLockJumpEnabled() {
        return getBoolean("wallpaper_lock_jump_enable", false);
    }

    /** Whether the wallpaper shortcut jumps to the template tab. */
    public static boolean isWallpaperJumpEnabled() {
        return getBoolean("wallpaper_jump_enable", false);
    }

    /** Hours a fetched resource list stays fresh ("refresh_interval_hours"), or defaultHours. */
    public static int getRefreshIntervalHours(int defaultHours) {
        try {
            return Integer.parseInt(AppContext.getConfig(CONFIG_FILE, "refresh_interval_hours", String.valueOf(defaultHours)).trim());
        } catch (NumberFormatException e) {
            return defaultHours;
        }
    }

    /** First home parameter, handed to the home page as set in the settings. */
    public static String getPrimaryValue() {
        return AppContext.getConfig(CONFIG_FILE, "home_primary_value", "");
    }

    /** Second home parameter, handed to the home page as set in the settings. */
    public static String getSecondaryValue() {
        return AppContext.getConfig(CONFIG_FILE, "home_secondary_value", "");
    }

    /** How many items one page of the feeds asks the server for. */
    public static int getFeedPageSize() {
        return Integer.parseInt(AppContext.getConfig(CONFIG_FILE, "feed_page_size", "20"));
    }

    /** How many hours the home feed's cached page is used before it is fetched again. */
    public static int getFeedRefreshHours() {
        return Integer.parseInt(AppContext.getConfig(CONFIG_FILE, "feed_refresh_hours", "2"));
    }

    /** The narrowest face, in pixels, the emoji editor keeps from a detect result ("min_face_size"). */
    public static int getMinFaceSize() {
        return Integer.parseInt(AppContext.getConfig(CONFIG_FILE, "min_face_size", "150").trim());
    }

    /** Face API uses a new user starts with. */
    public static int getDefaultFaceApiTimes(int defaultValue) {
        try {
            return Integer.parseInt(AppContext.getConfig(CONFIG_FILE, "default_face_api_times", String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The signed-in user's id (the "account" preferences' user_id), 0 when signed out. */
    public static long getUserId() {
        String id = AppContext.getContext().getSharedPreferences("account", android.content.Context.MODE_PRIVATE)
                .getString("user_id", null);
        try {
            return id == null ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
