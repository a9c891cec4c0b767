package quasano;

/**
 * The promotion service's settings from promotion.prop. The service's address defaults to the
 * promotion host's list path.
 */
public final class PromotionSettings {
    private PromotionSettings() {
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(AppContext.getConfig("promotion.prop", "enable", "true"));
    }

    /** Minutes between two fetches of the same banner types. */
    public static int getRefreshIntervalMinutes() {
        try {
            return Integer.parseInt(AppContext.getConfig("promotion.prop", "refresh_interval_minutes", "60"));
        } catch (NumberFormatException e) {
            return 60;
        }
    }

    public static String getApiUrl() {
        return AppContext.getConfig("promotion.prop", "api_url", HostConfig.getPromotionHost() + "promotion/v1/list");
    }
}
