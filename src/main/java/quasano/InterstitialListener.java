/*
 * Callbacks for an interstitial being shown, clicked and closed.
 */
package quasano;

public interface InterstitialListener {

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
