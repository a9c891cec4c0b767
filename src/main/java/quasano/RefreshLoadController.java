/*
 * View contract for refresh and load-more outcomes plus a loading flag. DefaultImpls supplies
 * Kotlin-style default arguments for both completion calls.
 */
package quasano;

public interface RefreshLoadController extends BaseView2 {
    void onRefreshComplete(Boolean success, String message);

    void onLoadMoreComplete(Boolean success, String message);

    boolean isLoading();

    final class DefaultImpls {

        /**
         * Bit 0x1 of $mask nulls success and bit 0x2 nulls message before delegating; mask 3 sends
         * both as null. A non-null $handler throws UnsupportedOperationException instead.
         */
        public static void onRefreshComplete(RefreshLoadController superCall, Boolean success, String message, int $mask, Object $handler) {
            if ($handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
            if (($mask & 0x1) != 0)
                success = null;
            if (($mask & 0x2) != 0)
                message = null;
            superCall.onRefreshComplete(success, message);
        }

        /**
         * Uses the same mask rules as onRefreshComplete, then forwards to onLoadMoreComplete.
         */
        public static void onLoadMoreComplete(RefreshLoadController superCall, Boolean success, String message, int $mask, Object $handler) {
            if ($handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
            if (($mask & 0x1) != 0)
                success = null;
            if (($mask & 0x2) != 0)
                message = null;
            superCall.onLoadMoreComplete(success, message);
        }

    }
}
