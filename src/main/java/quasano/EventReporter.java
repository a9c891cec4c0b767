package quasano;

import android.os.Bundle;

/**
 * Sends SDK events and event-parameter problems to the stats layer.
 */
public final class EventReporter {

    private EventReporter() {
    }

    /** One event that an SDK reported by its numeric id. */
    public static void report(int eventId, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putInt("event_id_i", eventId);
        StatsFacade.INSTANCE.logEvent("sdk_event", event);
    }

    /** A parameter of an event that was rejected: which event, which key, why, and of which kind. */
    public static void report(String eventName, String key, String errorType, String message, String kind) {
        Bundle event = new Bundle();
        event.putString("name_s", eventName);
        event.putString("key_s", key);
        event.putString("type_s", errorType);
        event.putString("message_s", message);
        event.putString("kind_s", kind);
        StatsFacade.INSTANCE.logEvent("param_error", event);
    }
}
