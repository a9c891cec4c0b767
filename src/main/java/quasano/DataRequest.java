package quasano;

/**
 * A request for data that ends in one of its callback's two calls.
 */
public interface DataRequest {

    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(int errorCode, String errorMsg);
    }
}
