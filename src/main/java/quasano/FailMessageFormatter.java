package quasano;

/**
 * The text of an adapter's failure: its parse tag and the network's message.
 */
public final class FailMessageFormatter {

    private FailMessageFormatter() {
    }

    public static String format(String tag, String message) {
        return "[" + tag + "]" + message;
    }
}
