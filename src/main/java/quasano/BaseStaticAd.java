/*
 * Base for interstitial ads that wrap a network ad object T. It reports loads through an
 * AdRequestParams callback and passes show start and video end to the event listener, when one is
 * set.
 */
package quasano;

import android.content.Context;

import org.lorvaria.mediation.core.base.AdLoadCallback;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * An interstitial ad of one network placement.
 */
public abstract class BaseStaticAd<T> extends ShowableStaticAd<T, AdShowCallback> {

    public BaseStaticAd(Context context, SimpleWrapperAd param, AdRequestParams callback) {
        super(context, param, callback);
    }

    public abstract BaseStaticAd<T> onHulkAdSucceed(T ad);

    public boolean isVideoType() {
        return false;
    }

    @Override
    protected void notifyLoaded(AdLoadCallback<?> callback, boolean fromCache) {
        ((AdRequestParams) callback).onAdLoaded(this, fromCache);
    }

    public void notifyCallShowAd() {
        if (eventListener != null) {
            eventListener.onShowStart();
        }
    }

    public void doOnVideoCompletion() {
        // Only listeners that also implement AdVideoCallback hear that the video ended.
        if (eventListener instanceof AdVideoCallback) {
            ((AdVideoCallback) eventListener).onVideoEnd();
        }
    }
}
