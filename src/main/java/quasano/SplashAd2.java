/*
 * Wraps one network's splash ad. A successful load first lets the subclass take the network
 * object, then reports through SplashLoadCallback. Showing needs a container and a valid ad;
 * without them the time-over event is sent at once. Display, click, skip and time-over events go
 * to the play callback when one is set.
 */
package quasano;

import android.content.Context;
import android.view.ViewGroup;

import org.lorvaria.mediation.core.base.AdLoadCallback;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * A splash ad of one network placement, shown in a container.
 */
public abstract class SplashAd2<T> extends StaticAdBase<T> {

    private AdPlayCallback playCallback;

    public SplashAd2(Context context, SimpleWrapperAd param, SplashLoadCallback callback) {
        super(context, param, callback);
    }

    public abstract SplashAd2<T> onHulkAdSucceed(T ad);

    /** Puts the network's ad into the container. */
    public abstract void onHulkAdShow(ViewGroup container);

    public void setPlayCallback(AdPlayCallback callback) {
        this.playCallback = callback;
    }

    @Override
    public void succeed(T ad) {
        // The subclass stores the network ad before the base succeed runs.
        onHulkAdSucceed(ad);
        super.succeed(ad);
    }

    @Override
    protected void notifyLoaded(AdLoadCallback<?> callback, boolean fromCache) {
        ((SplashLoadCallback) callback).onAdLoaded(this, fromCache);
    }

    /**
     * The no-argument show does nothing, so a splash ad is shown only through show(ViewGroup).
     */
    @Override
    public void show() {
    }

    public void show(ViewGroup container) {
        if (container == null || !isValidAd()) {
            notifyAdTimeOver();
            return;
        }
        onHulkAdShow(container);
    }

    /**
     * Runs the base display handling before the impression reaches the play callback.
     */
    public void notifyAdDisplayed() {
        super.notifyAdDisplayed();
        if (playCallback != null) {
            playCallback.onAdImpressed();
        }
    }

    public void notifyAdClicked() {
        if (playCallback != null) {
            playCallback.onAdClicked();
        }
    }

    public void notifyAdSkip() {
        if (playCallback != null) {
            playCallback.onAdSkip();
        }
    }

    public void notifyAdTimeOver() {
        if (playCallback != null) {
            playCallback.onAdTimeOver();
        }
    }
}
