/*
 * Pairs one AdRequest with its own BannerLoaderImpl. Each load call gives the loader a listener
 * (or null) and then starts a load for the same request.
 */
package quasano;

import android.content.Context;

public class BannerController {

    public Context context;
    public AdRequest request;
    public BannerLoader loader;

    public BannerController(Context context, AdRequest request) {
        this.context = context;
        this.request = request;
        this.loader = new BannerLoaderImpl(context);
    }

    /**
     * With a null listener, a freshly loaded ad is filed in BannerCache, and a cached ad is left
     * there untouched.
     */
    public void load() {
        if (loader != null) {
            load(null);
        }
    }

    public void load(BannerLoadCallback listener) {
        if (loader != null) {
            loader.setListener(listener);
            loader.load(request);
        }

    }
}
