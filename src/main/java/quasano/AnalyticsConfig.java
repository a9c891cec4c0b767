package quasano;

/**
 * The app's configuration class for the Alex analytics SDK, which creates it by reflection.
 */
public final class AnalyticsConfig {
    public AnalyticsConfig() {
    }
}
