package quasano;

import android.os.Bundle;

/**
 * Logs the taps on the app's operation entries (promotions and the like) as analytics events.
 */
public final class StatsHelper {
    private StatsHelper() {
    }

    public static void logOperation(String name, String fromSource, String container, String page, String text) {
        Bundle params = new Bundle();
        params.putString("name_s", name);
        params.putString("from_source_s", fromSource);
        params.putString("container_s", container);
        params.putString("page_s", page);
        params.putString("text_s", text);
        StatsFacade.INSTANCE.logEvent("click", params);
    }
}
