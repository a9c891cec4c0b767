/*
 * Interstitial loading contract. load reads the listener, so set it first.
 */
package quasano;

public interface InterstitialLoader {

    void setListener(InterstitialLoadCallback listener);
    void load(AdRequest request);
}
