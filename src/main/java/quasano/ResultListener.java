/*
 * Callback receiving either a RequestError or a result with a boolean flag.
 */
package quasano;

public interface ResultListener<R> {
    void onError(RequestError error);

    void onResult(R result, boolean flag);
}
