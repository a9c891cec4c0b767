package quasano;

/**
 * The app's extension class registered with the Alex analytics SDK, which creates it by reflection.
 */
public final class AnalyticsExtension {
    public AnalyticsExtension() {
    }
}
