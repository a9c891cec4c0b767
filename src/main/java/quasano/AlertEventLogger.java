package quasano;

/**
 * Analytics of alerts and dialogs: a click on one of their links or buttons.
 */
public class AlertEventLogger {

    public static void logClick(String name, String fromSource, String target) {
        EventLogger.logClick(name, fromSource, null, target, null, null, null, null, null, null,
                null, null, null, null, null, null, null);
    }
}
