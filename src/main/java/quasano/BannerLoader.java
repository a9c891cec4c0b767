/*
 * Banner loading contract. load reads the listener, so set it first.
 */
package quasano;

public interface BannerLoader {
    void setListener(BannerLoadCallback listener);

    void load(AdRequest request);
}
