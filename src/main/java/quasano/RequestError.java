package quasano;

/** A failed request, handed to a {@link ResultListener}. */
public class RequestError extends Exception {
    public RequestError(String message) {
        super(message);
    }
}
