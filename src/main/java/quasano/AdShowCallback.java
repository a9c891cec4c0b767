package quasano;

/**
 * 展示广告回调方法及展示广告方法提供的回调方法。
 */

public interface AdShowCallback extends AdCallback {
    /**
     * 开始展示的回调方法。
     */
    void onShowStart();
}
