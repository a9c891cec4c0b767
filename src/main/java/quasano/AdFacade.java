/*
 * Static entry points that forward each call unchanged to AdManager and return its result, with no
 * state of their own. The argument order differs between methods: the preload methods take
 * placementId before rit, while cacheAd, getInterstitial and getNativeAd take rit first.
 */
package quasano;

public class AdFacade {

    public static void preloadBanner(String placementId, String rit) {
        AdManager.preloadBanner(placementId, rit);
    }

    public static boolean isExhausted(String rit) {
        return AdManager.isExhausted(rit);
    }

    public static boolean cacheAd(String rit, String placementId, AdItem ad) {
        return AdManager.cacheAd(rit, placementId, ad);
    }

    public static void preloadInterstitial(String placementId, String rit) {
        AdManager.preloadInterstitial(placementId, rit);
    }

    public static boolean hasAd(String rit) {
        return AdManager.hasAd(rit);
    }

    public static void preloadFullScreen(String placementId, String rit) {
        AdManager.preloadFullScreen(placementId, rit);
    }

    public static boolean isReady(String rit) {
        return AdManager.isReady(rit);
    }

    public static InterstitialAd getInterstitial(String rit, String placementId) {
        return AdManager.getInterstitial(rit, placementId);
    }

    public static NativeAd getNativeAd(String rit, String placementId) {
        return AdManager.getNativeAd(rit, placementId);
    }


}
