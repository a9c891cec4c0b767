/*
 * Process-wide native ad cache, created on the first getInstance call under the class lock.
 */
package quasano;

public class NativeCache extends AdCache<AdItem> {

    public static NativeCache instance;

    public synchronized static NativeCache getInstance() {
        if (instance == null) {
            instance = new NativeCache();
        }
        return instance;
    }
}
