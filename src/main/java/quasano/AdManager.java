package quasano;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Ads kept per ad unit (rit) in the banner, interstitial, full-screen and native caches, and the
 * preloads that fill them through the app's loaders.
 */
public class AdManager {

    private static final String TAG = "AdManager";

    public static void preloadBanner(String placementId, String rit) {
        AdRequest request = preload(BannerCache.getInstance(), placementId, rit);
        if (request != null) {
            new BannerController(AppContext.getContext(), request).load();
        }
    }

    public static void preloadInterstitial(String placementId, String rit) {
        AdRequest request = preload(InterstitialCache.getInstance(), placementId, rit);
        if (request != null) {
            new InterstitialController(AppContext.getContext(), request).load();
        }
    }

    public static void preloadFullScreen(String placementId, String rit) {
        AdRequest request = preload(FullScreenCache.getInstance(), placementId, rit);
        if (request != null) {
            new FullScreenLoaderImpl(AppContext.getContext()).load(request);
        }
    }

    /**
     * The request that loads an ad into the cache under rit (or placementId without one), or null
     * when the cache holds one already.
     */
    private static AdRequest preload(AdCache<AdItem> cache, String placementId, String rit) {
        String key = TextUtils.isEmpty(rit) ? placementId : rit;
        if (!cache.isExhausted(key)) {
            return null;
        }
        Log.i(TAG, "preload " + key);
        return new AdRequest.RequestBuilder2(placementId, key, "").build();
    }

    /**
     * Puts a loaded ad into the cache of its kind, under rit.
     */
    public static boolean cacheAd(String rit, String placementId, AdItem ad) {
        if (ad == null || TextUtils.isEmpty(rit)) {
            return false;
        }
        return cacheOf(ad).addAd(rit, ad);
    }

    /** True when no cache holds an unexpired ad for rit. */
    public static boolean isExhausted(String rit) {
        return !hasAd(rit);
    }

    public static boolean hasAd(String rit) {
        return !BannerCache.getInstance().isExhausted(rit)
                || !InterstitialCache.getInstance().isExhausted(rit)
                || !FullScreenCache.getInstance().isExhausted(rit)
                || !NativeCache.getInstance().isExhausted(rit);
    }

    /** True when a cached ad for rit is loaded and can be shown now. */
    public static boolean isReady(String rit) {
        return hasReadyAd(BannerCache.getInstance(), rit)
                || hasReadyAd(InterstitialCache.getInstance(), rit)
                || hasReadyAd(FullScreenCache.getInstance(), rit)
                || hasReadyAd(NativeCache.getInstance(), rit);
    }

    /** Takes the best cached interstitial for rit out of the cache, or null. */
    public static InterstitialAd getInterstitial(String rit, String placementId) {
        return (InterstitialAd) InterstitialCache.getInstance().pollValidAd(rit);
    }

    /** Takes the best cached native ad for rit out of the cache, or null. */
    public static NativeAd getNativeAd(String rit, String placementId) {
        NativeAd ad = (NativeAd) NativeCache.getInstance().pollValidAd(rit);
        // Native ads preloaded through the banner loader wait in the banner cache.
        return ad != null ? ad : (NativeAd) BannerCache.getInstance().pollValidAd(rit);
    }

    private static AdCache<AdItem> cacheOf(AdItem ad) {
        if (ad instanceof InterstitialAd) {
            return InterstitialCache.getInstance();
        }
        if (ad instanceof NativeAd) {
            return NativeCache.getInstance();
        }
        if (ad instanceof FullScreenAd) {
            return FullScreenCache.getInstance();
        }
        return BannerCache.getInstance();
    }

    private static boolean hasReadyAd(AdCache<AdItem> cache, String rit) {
        if (TextUtils.isEmpty(rit)) {
            return false;
        }
        List<AdItem> ads = cache.adMap.get(rit);
        if (ads == null) {
            return false;
        }
        for (AdItem ad : ads) {
            if (ad.isReady() && !ad.isExpired()) {
                return true;
            }
        }
        return false;
    }
}
