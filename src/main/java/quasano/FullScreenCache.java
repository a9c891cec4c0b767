/*
 * Process-wide full-screen ad cache, created on the first getInstance call under the class lock.
 */
package quasano;

public class FullScreenCache extends AdCache<AdItem> {

    public static FullScreenCache instance;

    public synchronized static FullScreenCache getInstance() {
        if (instance == null) {
            instance = new FullScreenCache();
        }
        return instance;
    }
}
