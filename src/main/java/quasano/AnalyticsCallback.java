package quasano;

import org.alex.analytics.AlexAnalytics;

/**
 * The app's callback into the Alex analytics SDK.
 */
public final class AnalyticsCallback implements AlexAnalytics.Callback {

    public static final AnalyticsCallback INSTANCE = new AnalyticsCallback();

    private AnalyticsCallback() {
    }
}
