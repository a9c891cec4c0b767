/*
 * Declares the click and close events that every ad callback type shares.
 */
package quasano;

/**
 * 公共行为，所有广告回调须提供的回调方法。
 */

public interface AdCallback {
    void onAdClicked();
    void onAdClosed();
}
