package quasano;

/**
 * Frequency capping of placements, read from {@code ad_interval_config.prop}: per placement id,
 * {@code <id>_enable} (default true) and {@code <id>_interval_ms} (default 30 minutes).
 */
public class AdIntervalConfig {

    private static final String CONFIG_FILE = "ad_interval_config.prop";
    private static final long DEFAULT_INTERVAL_MS = 30 * 60 * 1000L;
    private static final AdIntervalConfig INSTANCE = new AdIntervalConfig();

    private AdIntervalConfig() {
    }

    public static AdIntervalConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(int placementId) {
        return Boolean.parseBoolean(AppContext.getConfig(CONFIG_FILE, placementId + "_enable", "true"));
    }

    /** Least time in milliseconds between two shows of the placement. */
    public long getInterval(int placementId) {
        try {
            return Long.parseLong(AppContext.getConfig(CONFIG_FILE, placementId + "_interval_ms",
                    String.valueOf(DEFAULT_INTERVAL_MS)).trim());
        } catch (NumberFormatException e) {
            return DEFAULT_INTERVAL_MS;
        }
    }
}
