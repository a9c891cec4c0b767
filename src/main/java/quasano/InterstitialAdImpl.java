/*
 * Adapts an SDK interstitial unit ad to InterstitialAd by delegating each call to the wrapped
 * object. With a null wrapped ad, the queries return false, 0 or an empty string, and the actions
 * do nothing. show converts a bridge AdViewBinder into SDK show options before the show call, and
 * setInteractionListener forwards the SDK show callbacks to the caller's listener.
 */
package quasano;

public class InterstitialAdImpl implements InterstitialAd {

    public org.lorvaria.mediation.openapi.InterstitialUnitAd ad;

    public InterstitialAdImpl(org.lorvaria.mediation.openapi.InterstitialUnitAd ad) {
        this.ad = ad;
    }

    @Override
    public void setInteractionListener(InterstitialListener listener) {
        if (ad == null) {
            return;
        }
        // Forwards show start, click and close to the listener; a null listener turns each
        // callback into a no-op.
        ad.a(new AdShowCallback() {
            @Override
            public void onShowStart() {
                if(listener != null){
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                if(listener != null){
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if(listener != null){
                    listener.onAdClosed();
                }
            }
        });
    }

    @Override
    public String getSampleClassName() {
        // Empty string when no ad is wrapped.
        return ad != null ? ad.getSampleClassName() : "";
    }

    @Override
    public boolean isReady() {
        if(ad != null){
            return ad.d();
        }
        return false;
    }

    @Override
    public boolean isExpired() {
        // A null wrapped ad reports not expired, so AdCache does not prune it as expired.
        if (ad != null) {
            return ad.a();
        }
        return false;
    }

    @Override
    public boolean isValid() {
        if(ad != null){
            return ad.e();
        }
        return false;
    }

    @Override
    public int getEcpm() {
        if (ad != null) {
            // Used by AdCache to rank entries; 0 when no ad is wrapped.
            return ad.m();
        }
        return 0;
    }

    @Override
    public void pause() {
        if (ad != null) {
            ad.k();
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.l();
        }
    }

    @Override
    public String getPlacementId() {
        if(ad != null){
            return ad.b();
        }
        return "";
    }

    @Override
    public Object getAd() {
        return getWrappedAd();
    }

    public org.lorvaria.mediation.openapi.InterstitialUnitAd getWrappedAd() {
        return ad;
    }

    @Override
    public void show(org.ixlarel.bridge.openapi.widget.AdViewBinder config) {
        // Only a non-null config has its root view and splash view id copied into show options; a
        // null config shows the ad with none.
        if(ad != null){
            if(config != null){
                org.lorvaria.mediation.openapi.InterstitialShowOptions options = new org.lorvaria.mediation.openapi.InterstitialShowOptions.a(config.rootView).a(config.splashViewId).a();
                ad.a(options);
            }else{
                // The cast selects which overload of a receives the null.
                ad.a((org.lorvaria.mediation.openapi.InterstitialShowOptions) null);
            }
        }

    }
}
