package quasano;

import android.content.Context;
import android.os.SystemClock;

import org.lorvaria.mediation.core.base.AdLoadCallback;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * The show callbacks shared by interstitial and rewarded placement ads: the click and close go to
 * the listener the holder set, the show start goes there from notifyCallShowAd.
 */
abstract class ShowableStaticAd<T, L extends AdCallback> extends StaticAdBase<T> {

    protected L eventListener;

    ShowableStaticAd(Context context, SimpleWrapperAd param, AdLoadCallback<?> callback) {
        super(context, param, callback);
    }

    public abstract ShowableStaticAd<T, L> onHulkAdSucceed(T ad);

    public void setEventListener(L listener) {
        this.eventListener = listener;
    }

    @Override
    public void succeed(T ad) {
        onHulkAdSucceed(ad);
        super.succeed(ad);
    }

    public void notifyAdClicked() {
        if (mBaseAdParameter != null) {
            mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        }
        if (eventListener != null) {
            eventListener.onAdClicked();
        }
    }

    public void notifyAdDismissed() {
        if (eventListener != null) {
            eventListener.onAdClosed();
        }
    }
}
