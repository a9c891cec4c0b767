/*
 * Pairs one AdRequest with its own InterstitialLoaderImpl. Each load call sets the given listener,
 * or null, and then loads that same request.
 */
package quasano;

import android.content.Context;

public class InterstitialController {

    public Context context;
    public AdRequest request;
    public InterstitialLoader loader;

    public InterstitialController(Context context, AdRequest request) {
        this.context = context;
        this.request = request;
        this.loader = new InterstitialLoaderImpl(context);
    }

    /**
     * A null listener means a new ad is stored in InterstitialCache, and a cached one is left in
     * place.
     */
    public void load() {
        if (loader != null) {
            load(null);
        }
    }

    public void load(InterstitialLoadCallback listener) {
        if (loader != null) {
            loader.setListener(listener);
            loader.load(request);
        }
    }
}
