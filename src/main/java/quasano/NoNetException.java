package quasano;

/**
 * A request that failed: the server could not be reached or gave no usable reply.
 */
public class NoNetException extends Exception {
    public NoNetException(String message) {
        super(message);
    }

    public NoNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
