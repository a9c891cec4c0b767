package quasano;

/** Callbacks of a screen that lists edit records. */
public interface RecordCallbacks {
}
