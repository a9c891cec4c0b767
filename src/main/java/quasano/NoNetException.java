package quasano;

/**
 * A request that failed because the server could not be reached.
 */
public class NoNetException extends Exception {
    public NoNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
