/*
 * Process-wide banner ad cache, created on the first getInstance call under the class lock.
 */
package quasano;

public class BannerCache extends AdCache<AdItem> {

    public static BannerCache instance;

    public synchronized static BannerCache getInstance() {
        if (instance == null) {
            instance = new BannerCache();
        }
        return instance;
    }
}
