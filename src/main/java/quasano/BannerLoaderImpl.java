/*
 * Loads one banner per call. A request without a placement id fails at once. Otherwise an
 * unexpired ad in BannerCache is reused, and only when none remains is a new SDK native ad built,
 * given a listener and started. SDK results are reposted to the main thread, where the ad goes to
 * the listener or, with no listener, into BannerCache. The listener field is read when a result
 * arrives, so a later setListener call changes where a pending result goes.
 */
package quasano;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class BannerLoaderImpl implements BannerLoader {

    public Context context;
    public BannerLoadCallback listener;
    public org.lorvaria.mediation.openapi.NativeUnitAd ad;
    /**
     * Main-thread handler; every SDK result passes through it before reaching the listener or the
     * cache.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public BannerLoaderImpl(Context context) {
        this.context = context;
    }


    @Override
    public void load(AdRequest request) {
        if (request == null || TextUtils.isEmpty(request.getPlacementId())) {
            if (listener != null) {
                // Error code "-1" marks a missing request or placement id. With no listener, the
                // failure is not reported anywhere.
                AdError2 ae = new AdError2("-1", "参数存在缺失");
                listener.onAdLoadFailed(ae);
            }
            return;
        }

        // A cached, unexpired ad is delivered instead of loading a new one
        if (!BannerCache.getInstance().isExhausted(request.getPlacementId())) {
            // Without a listener, the cached ad is not polled and stays in the cache for a later
            // load.
            if (listener != null) {
                NativeAd ad = (NativeAd) BannerCache.getInstance().pollValidAd(request.getPlacementId());
                if (ad != null) {
                    listener.onAdLoaded(ad);
                }
            }
            return;
        }


        // Options carry the banner size type, the request's timeout and the request's count.
        org.lorvaria.mediation.openapi.NativeLoadOptions options = new org.lorvaria.mediation.openapi.NativeLoadOptions.a(AdType.BANNER_TYPE_600_90)
                .a(request.getTimeout())
                .b(30)
                .a(true)
                .c(request.getCount())
                .a();

        // Each load builds its own wrapped ad, so a reused loader follows the new request and
        // never reloads an ad it handed out before.
        ad = new org.lorvaria.mediation.openapi.NativeUnitAd(context, request.getPlacementId(), request.getPayload(), options);
        // Of the four callbacks, only the error and finished ones act; the other two are empty.
        ad.a(new InterstitialAdListener() {
            @Override
            public void onInterstitialError(AdError3 adError) {
                // The error is reposted so the listener runs on the main thread, and it is
                // converted to the module's own AdError2 with the same code and message.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            AdError2 ae = new AdError2(adError.code, adError.message);
                            listener.onAdLoadFailed(ae);
                        }

                    }
                });

            }

            @Override
            public void onAdReady(AdInfo info) {

            }

            @Override
            public void onAdFinished(org.lorvaria.mediation.openapi.LoadedNativeAd ad, boolean isComplete) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A finished ad is wrapped once and then either delivered or cached, never
                        // both.
                        NativeAdImpl na = new NativeAdImpl(ad);
                        if (listener != null) {
                            listener.onAdLoaded(na);
                        } else {
                            // request is the argument of this load call, so the ad is filed under
                            // that call's placement id.
                            BannerCache.getInstance().addAd(request.getPlacementId(), na);
                        }
                    }
                });
            }

            @Override
            public void onAdLoaded(AdError3 adError, AdInfo ad) {

            }
        });
        ad.a();
    }

    @Override
    public void setListener(BannerLoadCallback listener) {
        this.listener = listener;
    }
}
