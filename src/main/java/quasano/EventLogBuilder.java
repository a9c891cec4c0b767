/*
 * Collects key=value pairs into one line, each setter appending its pair through add in call
 * order, and send writes that line to the Android log at info level under the chosen tag.
 */
package quasano;

import android.util.Log;

/**
 * Diagnostic event of the ad adapters, built field by field and written to the log.
 */
public class EventLogBuilder {

    private final StringBuilder text = new StringBuilder();
    /**
     * Used when tag is never called; tag may be called at any point before send.
     */
    private String tag = "HulkEvent";

    public EventLogBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public EventLogBuilder event(String event) {
        return add("event", event);
    }

    public EventLogBuilder detail(String detail) {
        return add("detail", detail);
    }

    public EventLogBuilder setName(String name) {
        return add("name", name);
    }

    public EventLogBuilder setType(String type) {
        return add("type", type);
    }

    public EventLogBuilder setMessage(String message) {
        return add("message", message);
    }

    public EventLogBuilder setDetail(String detail) {
        return add("detail", detail);
    }

    public EventLogBuilder setPositionId(String positionId) {
        return add("positionId", positionId);
    }

    public EventLogBuilder setSessionId(String sessionId) {
        return add("sessionId", sessionId);
    }

    public EventLogBuilder setExtra(String extra) {
        return add("extra", extra);
    }

    /**
     * Puts ", " before every pair but the first, so event("load") then setName("x") gives
     * "event=load, name=x"; a null value appends the word null, and keys are not deduplicated, so
     * detail and setDetail both add a detail pair.
     */
    private EventLogBuilder add(String key, String value) {
        if (text.length() > 0) {
            text.append(", ");
        }
        text.append(key).append('=').append(value);
        return this;
    }

    /**
     * Returns the same builder, not a copy.
     */
    public EventLogBuilder build() {
        return this;
    }

    /**
     * Leaves the text in place, so a second send logs the same line again.
     */
    public void send() {
        Log.i(tag, text.toString());
    }
}
