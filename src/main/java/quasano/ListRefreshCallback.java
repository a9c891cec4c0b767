/*
 * Contract for a list page view. It is told when refresh and load-more finish and when feed items
 * arrive, and it includes static helpers that apply Kotlin-style default arguments.
 */
package quasano;

import java.util.List;

/**
 * List 页 View 的抽象
 */
public interface ListRefreshCallback extends BaseView2 {

    /**
     * @param success 结果
     * @param message 消息
     */
    void refreshComplete(Boolean success, String message);

    /**
     * Receives the feed items produced by a load.
     */
    void onDataLoaded(List<FeedItem> items);

    /**
     * @param success 结果
     * @param message 消息
     */
    void onLoadMoreComplete(Boolean success, String message);

    /**
     * Kotlin 默认参数的调用入口
     */
    final class DefaultImpls {
        /**
         * Mask bit 1 replaces success with null and bit 2 replaces message with null, so mask 3
         * calls refreshComplete(null, null). A non-null marker throws
         * UnsupportedOperationException.
         */
        public static void refreshComplete$default(ListRefreshCallback callback, Boolean success, String message, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshComplete");
            }
            callback.refreshComplete((mask & 1) != 0 ? null : success, (mask & 2) != 0 ? null : message);
        }

        /**
         * Same mask and marker rules as refreshComplete$default, applied to onLoadMoreComplete.
         */
        public static void onLoadMoreComplete$default(ListRefreshCallback callback, Boolean success, String message, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
            }
            callback.onLoadMoreComplete((mask & 1) != 0 ? null : success, (mask & 2) != 0 ? null : message);
        }
    }
}
