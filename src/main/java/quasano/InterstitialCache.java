/*
 * Process-wide interstitial ad cache, created on the first getInstance call under the class lock.
 */
package quasano;

public class InterstitialCache  extends AdCache<AdItem> {

    public static InterstitialCache instance;

    public synchronized static InterstitialCache getInstance() {
        if (instance == null) {
            instance = new InterstitialCache();
        }
        return instance;
    }
}
