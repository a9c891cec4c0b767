package quasano;

import android.content.Context;

import org.lorvaria.mediation.core.base.AdLoadCallback;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * An interstitial ad of one network placement.
 */
public abstract class BaseStaticAd<T> extends StaticAdBase<T> {

    private AdShowCallback eventListener;

    public BaseStaticAd(Context context, SimpleWrapperAd param, AdRequestParams callback) {
        super(context, param, callback);
    }

    public abstract BaseStaticAd<T> onHulkAdSucceed(T ad);

    public boolean isVideoType() {
        return false;
    }

    public void setEventListener(AdShowCallback listener) {
        this.eventListener = listener;
    }

    @Override
    public void succeed(T ad) {
        onHulkAdSucceed(ad);
        super.succeed(ad);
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

    public void notifyAdDisplayed() {
        super.notifyAdDisplayed();
        if (eventListener != null) {
            eventListener.onAdShown();
        }
    }

    public void notifyAdClicked() {
        if (mBaseAdParameter != null) {
            mBaseAdParameter.clickTime = android.os.SystemClock.elapsedRealtime();
        }
    }

    public void notifyAdDismissed() {
        if (eventListener != null) {
            eventListener.onAdClosed();
        }
    }

    public void doOnVideoCompletion() {
        if (eventListener instanceof AdVideoCallback) {
            ((AdVideoCallback) eventListener).onVideoEnd();
        }
    }
}
