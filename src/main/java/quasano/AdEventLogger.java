/*
 * Gathers event fields through chained setters, several of which are aliases that write the same
 * field. build turns the fields into a named Event, whose send writes one info line to the Android
 * log.
 */
package quasano;

import android.util.Log;

/**
 * Diagnostic event of the ad mediation layer, built field by field and written to the log.
 */
public class AdEventLogger {

    /**
     * Used as the log tag; build falls back to AdEvent when neither setName nor setTag was called.
     */
    private String name;
    private String action;
    private String category;
    private String extra;
    private String result;
    private String fromSource;
    private String target;
    private String scene;
    private Integer value;
    private String detail;
    private String type;
    /**
     * Once markFailed sets it, it stays true for this builder, and build then appends ", failed".
     */
    private boolean failed;

    public AdEventLogger setName(String name) {
        this.name = name;
        return this;
    }

    public AdEventLogger setAction(String action) {
        this.action = action;
        return this;
    }

    public AdEventLogger setCategory(String category) {
        this.category = category;
        return this;
    }

    public AdEventLogger setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public AdEventLogger setResult(String result) {
        this.result = result;
        return this;
    }

    public AdEventLogger setFromSource(String fromSource) {
        this.fromSource = fromSource;
        return this;
    }

    public AdEventLogger setTarget(String target) {
        this.target = target;
        return this;
    }

    /**
     * module, event, reason, slotId and sourceTag are other names for category, action, result,
     * target and fromSource. The last call to either name wins.
     */
    public AdEventLogger module(String module) {
        return setCategory(module);
    }

    public AdEventLogger event(String event) {
        return setAction(event);
    }

    public AdEventLogger reason(String reason) {
        return setResult(reason);
    }

    public AdEventLogger slotId(String slotId) {
        return setTarget(slotId);
    }

    public AdEventLogger sourceTag(String sourceTag) {
        return setFromSource(sourceTag);
    }

    /**
     * Writes the same field as slotId, so setting both keeps only the later value.
     */
    public AdEventLogger setAdSlotId(String slotId) {
        return setTarget(slotId);
    }

    public AdEventLogger setSourceType(String sourceType) {
        return setFromSource(sourceType);
    }

    /**
     * Writes the same field as reason and setResult.
     */
    public AdEventLogger setReason(String reason) {
        return setResult(reason);
    }

    /** Marks the event as a failure. */
    public AdEventLogger markFailed() {
        this.failed = true;
        return this;
    }

    /** Builds and sends the event. */
    public void send() {
        // Builds a fresh Event from the current fields on each call, so later setter calls affect
        // later sends.
        build().send();
    }

    /** Names the event by its tag. */
    public AdEventLogger setTag(String tag) {
        return setName(tag);
    }

    public AdEventLogger setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public AdEventLogger setValue(Integer value) {
        this.value = value;
        return this;
    }

    public AdEventLogger setType(String type) {
        this.type = type;
        return this;
    }

    public AdEventLogger setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public Event build() {
        // Fields never set print as null, so every key appears in the same order on each line, for
        // example action=load, category=null.
        return new Event(name == null ? "AdEvent" : name,
                "action=" + action + ", category=" + category + ", target=" + target
                        + ", from=" + fromSource + ", result=" + result + ", extra=" + extra
                        + ", scene=" + scene + ", type=" + type + ", value=" + value + ", detail=" + detail
                        + (failed ? ", failed" : ""));
    }

    /** A built event. */
    public static final class Event {
        private final String name;
        private final String text;

        private Event(String name, String text) {
            this.name = name;
            this.text = text;
        }

        public void log() {
            // Logs at info level with the event's name as the tag.
            Log.i(name, text);
        }

        public void send() {
            // Sending here only means logging; no other sink is used.
            log();
        }
    }
}
