/*
 * Accepts log messages and discards them; log does nothing.
 */
package quasano;

public class Logger {

    public static void log(final String message) {
    }

}
