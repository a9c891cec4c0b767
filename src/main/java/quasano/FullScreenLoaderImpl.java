/*
 * Loads one full-screen ad per call. A request with no placement id fails immediately. Otherwise
 * an unexpired ad from FullScreenCache is preferred, and only an exhausted cache leads to a new
 * SDK unit ad being built and started. The SDK error and result callbacks are reposted to the main
 * thread. There the ad is wrapped in FullScreenAdImpl and handed to the listener, or stored in
 * FullScreenCache when no listener is set.
 */
package quasano;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FullScreenLoaderImpl implements FullScreenLoader {

    public Context context;
    public FullScreenLoadCallback listener;
    public org.lorvaria.mediation.openapi.FullScreenUnitAd ad;
    /**
     * Main-thread handler that every SDK callback posts through.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public FullScreenLoaderImpl(Context context) {
        this.context = context;
    }


    @Override
    public void load(AdRequest request) {
        if (request == null || TextUtils.isEmpty(request.getPlacementId())) {
            if (listener != null) {
                // Error code "-1" is used for a null request or empty placement id. With no
                // listener, the failure is silent.
                AdError2 ae = new AdError2("-1", "参数存在缺失");
                listener.onAdLoadFailed(ae);
            }
            return;
        }

        // A cached, unexpired ad is delivered instead of loading a new one
        if (!FullScreenCache.getInstance().isExhausted(request.getPlacementId())) {
            // With no listener, the cache is only checked, not polled, so the ad stays for the
            // next load.
            if (listener != null) {
                FullScreenAd ad = (FullScreenAd) FullScreenCache.getInstance().pollValidAd(request.getPlacementId());
                if (ad != null) {
                    listener.onAdLoaded(ad);
                }
            }
            return;
        }


        // Options carry the full-screen type and the request's timeout. The request count is not
        // passed here.
        org.lorvaria.mediation.openapi.FullScreenLoadOptions options = (new org.lorvaria.mediation.openapi.FullScreenLoadOptions.a(AdType.TYPE_FULL_SCREEN)).a(request.getTimeout()).a(true).a();

        // Each load builds its own wrapped ad, so a reused loader follows the new request and
        // never reloads an ad it handed out before.
        ad = new org.lorvaria.mediation.openapi.FullScreenUnitAd(context, request.getPlacementId(), request.getPayload(), options);
        // Only the error and result callbacks act; onAdLoaded and onAdReady are empty.
        ad.a(new NativeAdListener3() {
            @Override
            public void onNativeError(AdError3 adError) {
                // The SDK error is copied into an AdError2 with the same code and message on the
                // main thread.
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
            public void onAdLoaded(AdError3 adError, AdInfo ad) {

            }

            @Override
            public void onAdReady(AdInfo ad) {

            }

            @Override
            public void onNativeResult(org.lorvaria.mediation.openapi.FullScreenUnitAd ad, boolean isComplete) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result is wrapped once and goes either to the listener or to the
                        // cache, never both.
                        FullScreenAdImpl fsa = new FullScreenAdImpl(ad);
                        if (listener != null) {
                            listener.onAdLoaded(fsa);
                        } else {
                            // Filed under the placement id of the request passed to this load
                            // call.
                            FullScreenCache.getInstance().addAd(request.getPlacementId(), fsa);
                        }
                    }
                });
            }
        });
        ad.f();
    }

    @Override
    public void setListener(FullScreenLoadCallback listener) {
        this.listener = listener;
    }
}
