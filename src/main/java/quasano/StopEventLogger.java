package quasano;

/**
 * Analytics of the time a screen stayed in front, sent when it stops.
 */
public class StopEventLogger {

    public static void logDuration(String name, String fromSource, String container, String target,
                                   int durationMillis, String extra) {
        EventLogger.logShow(name, fromSource, container, target, null, null, (long) durationMillis,
                null, null, null, extra, 0, null);
    }
}
