package quasano;

/**
 * Thrown for an event parameter that breaks the key or value rules.
 */
public class IllegalParamException extends RuntimeException {
    public IllegalParamException(String message) {
        super(message);
    }
}
