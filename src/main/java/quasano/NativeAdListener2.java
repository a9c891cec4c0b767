/*
 * Callbacks for a native ad being shown, clicked and closed.
 */
package quasano;

public interface NativeAdListener2 {

    void onAdShown();

    /**
     * 广告点击时触发次方法
     */
    void onAdClicked();

    /**
     * 广告关闭后触发此方法
     */
    void onAdClosed();
}
