package quasano;

import android.content.Context;

import java.util.List;

/**
 * Loads native ads of one network placement and reports them, wrapped, once to the load callback.
 */
public abstract class NativeLoader<T> {

    public Context mContext;
    public String placementId;
    public NativeRequestParameter mLoadAdBase;
    private final NativeLoadCallback callback;
    private boolean finished;

    public NativeLoader(Context context, NativeRequestParameter param, NativeLoadCallback callback) {
        this.mContext = context;
        this.mLoadAdBase = param;
        this.callback = callback;
        this.placementId = param == null ? null : param.sourceId;
    }

    public abstract void onHulkAdLoad();

    public abstract NativeAd2<T> onHulkAdSucceed(T ad);

    /** True when the error is handled here and the load goes on. */
    public abstract boolean onHulkAdError(AdError3 error);

    public abstract void onHulkAdDestroy();

    public abstract AdStrategyProvider onHulkAdStyle();

    public void load() {
        try {
            onHulkAdLoad();
        } catch (Throwable t) {
            fail(new AdError3(AdErrorCode.LOAD_AD_FAILED.code, AdErrorCode.LOAD_AD_FAILED.message), t.toString());
        }
    }

    public void fail(AdError3 error, String message) {
        if (finished || onHulkAdError(error)) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.onAdLoaded(error, null, false);
        }
    }

    /** Hands on the first ad of the list; an empty list is a no-fill. */
    public void succeedList(List<T> ads) {
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            fail(new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message), "empty");
            return;
        }
        if (finished) {
            return;
        }
        finished = true;
        NativeAd2<T> ad = onHulkAdSucceed(ads.get(0));
        ad.setContentNative(ads.get(0));
        if (callback != null) {
            callback.onAdLoaded(ad, false);
        }
    }

    public void destroy() {
        onHulkAdDestroy();
    }
}
