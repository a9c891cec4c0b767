/*
 * Adapts an SDK full-screen unit ad to FullScreenAd by delegating each call to the wrapped object.
 * When the wrapped ad is null, each method does nothing and returns false, 0, an empty placement
 * id, or null from getAd. The caches use isExpired and getEcpm from here to prune and rank
 * entries.
 */
package quasano;

public class FullScreenAdImpl implements FullScreenAd {

    public org.lorvaria.mediation.openapi.FullScreenUnitAd ad;

    public FullScreenAdImpl(org.lorvaria.mediation.openapi.FullScreenUnitAd ad) {
        this.ad = ad;
    }

    @Override
    public void setInteractionListener(FullScreenListener listener) {
        if (ad == null) {
            return;
        }
        // Maps the SDK presentation callbacks onto the listener. Any presentation result, whatever
        // its content, is reported as onRewardEarned. A null listener makes every callback a
        // no-op.
        ad.a(new AdPresentCallback() {
            @Override
            public void onPresentStart() {
                if(listener != null){
                    listener.onAdShown();
                }
            }

            @Override
            public void onPresentResult(org.lorvaria.mediation.openapi.PresentResult result) {
                if(listener != null){
                    listener.onRewardEarned();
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
    public boolean isReady() {
        if (ad == null) {
            return false;
        }
        return ad.e();
    }

    @Override
    public boolean isExpired() {
        // A null wrapped ad reports not expired, so AdCache does not prune it as expired.
        if(ad == null){
            return false;
        }
        return ad.a();
    }

    @Override
    public boolean isValid() {
        if (ad == null) {
            return false;
        }
        return ad.d();
    }

    @Override
    public int getEcpm() {
        if (ad == null) {
            return 0;
        }
        return ad.k();
    }

    @Override
    public void pause() {
        if (ad != null) {
            ad.g();
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.h();
        }
    }

    @Override
    public String getPlacementId() {
        if (ad != null) {
            return ad.b();
        }
        return "";
    }

    /**
     * Returns the SDK object itself, typed as Object to match the raw AdItem interface.
     */
    @Override
    public Object getAd() {
        return getWrappedAd();
    }

    public org.lorvaria.mediation.openapi.FullScreenUnitAd getWrappedAd() {
        return ad;
    }


}
