/*
 * Listener for each stage an ad passes through, from load to reward.
 */
package quasano;

public interface AdLifecycleListener {
    void onLoaded();

    void onShown();

    void onClicked();

    void onClosed();

    void onRewarded();
}
