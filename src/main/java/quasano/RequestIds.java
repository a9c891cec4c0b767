package quasano;

/**
 * The id of the latest image request.
 */
public final class RequestIds {
    public static volatile String id;

    private RequestIds() {
    }
}
