/*
 * Refresh and load-more outcome contract without a loading flag. DefaultImpls applies default
 * arguments through a bit mask.
 */
package quasano;

public interface RefreshLoadView extends BaseView2 {
    void onRefreshComplete(Boolean success, String message);
    void onLoadMoreComplete(Boolean success, String message);
    final class DefaultImpls {
        /**
         * Mask bit 0x1 clears success and bit 0x2 clears message, so mask 2 keeps success and
         * sends a null message. Any handler throws.
         */
        public static void onRefreshComplete(RefreshLoadView superCall, Boolean success, String message, int $mask, Object $handler) {
            if ($handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
            if (($mask & 0x1) != 0)
                success = null;
            if (($mask & 0x2) != 0)
                message = null;
            superCall.onRefreshComplete(success, message);
        }

        /**
         * Same mask handling, delegating to onLoadMoreComplete.
         */
        public static void onLoadMoreComplete(RefreshLoadView superCall, Boolean success, String message, int $mask, Object $handler) {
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
