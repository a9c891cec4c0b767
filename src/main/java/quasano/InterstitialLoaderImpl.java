/*
 * Loads one interstitial per call. A missing placement id fails immediately. Otherwise a cached
 * unexpired ad from InterstitialCache is reused, and only an exhausted cache triggers a new SDK
 * unit ad, which is given a listener and started. The SDK error and finished callbacks are
 * reposted to the main thread. There the ad is wrapped in InterstitialAdImpl and sent to the
 * listener, or cached when no listener is set.
 */
package quasano;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialLoaderImpl implements InterstitialLoader{

    public Context context;
    /**
     * Typed as the raw AdLoadCallback, though setListener only accepts InterstitialLoadCallback.
     */
    public AdLoadCallback listener;
    public org.lorvaria.mediation.openapi.InterstitialUnitAd ad;
    public Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialLoaderImpl(Context context){
        this.context = context;
    }


    @Override
    public void load(AdRequest request) {
        if(request == null || TextUtils.isEmpty(request.getPlacementId())){
            if(listener != null){
                // Error code "-1" is used for a null request or empty placement id, and it is
                // reported only if a listener is set.
                AdError2 ae = new AdError2("-1", "参数存在缺失");
                listener.onAdLoadFailed(ae);
            }
            return;
        }

        // A cached, unexpired ad is delivered instead of loading a new one
        if(!InterstitialCache.getInstance().isExhausted(request.getPlacementId())){
            // With no listener, the cached ad is not polled and stays for the next load.
            if(listener != null){
                InterstitialAd ad = (InterstitialAd) InterstitialCache.getInstance().pollValidAd(request.getPlacementId());
                if(ad != null) {
                    listener.onAdLoaded(ad);
                }
            }
            return;
        }


        // Options carry the interstitial size type and the request's timeout.
        org.lorvaria.mediation.openapi.InterstitialLoadOptions options = new org.lorvaria.mediation.openapi.InterstitialLoadOptions.a(AdType.INTERSTITIAL_TYPE_2_3).a(request.getTimeout()).a(true).a();
        // Each load builds its own wrapped ad, so a reused loader follows the new request and
        // never reloads an ad it handed out before.
        ad = new org.lorvaria.mediation.openapi.InterstitialUnitAd(context, request.getPlacementId(), request.getPayload(), options);
        // Only the error and finished callbacks act; onAdLoaded and onAdReady are empty.
        ad.a(new RewardedAdListener() {
            @Override
            public void onAdLoaded(AdError3 adError, AdInfo ad) {

            }

            @Override
            public void onRewardedError(AdError3 adError) {
                // Reposts the error so the listener runs on the main thread, copying its code and
                // message into an AdError2.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null){
                            AdError2 ae = new AdError2(adError.code, adError.message);
                            listener.onAdLoadFailed(ae);
                        }

                    }
                });

            }

            @Override
            public void onAdReady(AdInfo ad) {

            }

            @Override
            public void onAdFinished(org.lorvaria.mediation.openapi.InterstitialUnitAd ad, boolean isComplete) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapped once, then either delivered or filed under this request's
                        // placement id, never both.
                        InterstitialAd ia = new InterstitialAdImpl(ad);
                        if(listener != null){
                            listener.onAdLoaded(ia);
                        }else{
                            InterstitialCache.getInstance().addAd(request.getPlacementId(), ia);
                        }
                    }
                });
            }
        });
        ad.h();
    }

    @Override
    public void setListener(InterstitialLoadCallback listener) {
        this.listener = listener;
    }
}
