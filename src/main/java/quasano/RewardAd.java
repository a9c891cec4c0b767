/*
 * Wraps one network's rewarded video so the shared ad flow can drive it. A successful load reports
 * through RewardLoadCallback. Show start, reward and video end go to the present callback the
 * holder set. The reward is kept so it can be read after the show, and its time is stamped on the
 * ad parameter.
 */
package quasano;

import android.content.Context;

import org.lorvaria.mediation.core.base.AdLoadCallback;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;
import org.lorvaria.mediation.openapi.PresentResult;
import org.lorvaria.mediation.openapi.RewardItem;

/**
 * A rewarded video ad of one network placement.
 */
public abstract class RewardAd<T> extends ShowableStaticAd<T, AdPresentCallback> {

    /**
     * The parameter's ad count, or null when no parameter was given.
     */
    public Integer mAdSize;
    private RewardItem rewardItem;

    public RewardAd(Context context, SimpleWrapperAd param, RewardLoadCallback callback) {
        super(context, param, callback);
        this.mAdSize = param == null ? null : param.adCount;
    }

    public abstract RewardAd<T> onHulkAdSucceed(T ad);

    /**
     * False here, so only subclasses that override it say they report the video's end.
     */
    public boolean isVideoCompletionCallbackSupported() {
        return false;
    }

    /**
     * The callback is cast to RewardLoadCallback, the type the constructor requires.
     */
    @Override
    protected void notifyLoaded(AdLoadCallback<?> callback, boolean fromCache) {
        ((RewardLoadCallback) callback).onAdLoaded(this, fromCache);
    }

    public void notifyCallShowAd() {
        if (eventListener != null) {
            eventListener.onPresentStart();
        }
    }

    /**
     * The item is stored before the listener is told, so getRewardItem already returns it inside
     * onPresentResult. The reward time uses elapsedRealtime, the same clock as clickTime, not
     * wall-clock time.
     */
    public void notifyRewarded(RewardItem item) {
        this.rewardItem = item;
        if (mBaseAdParameter != null) {
            mBaseAdParameter.rewardTime = android.os.SystemClock.elapsedRealtime();
        }
        if (eventListener != null) {
            eventListener.onPresentResult(new PresentResult(item));
        }
    }

    /** The reward granted by the last show, or null. */
    public RewardItem getRewardItem() {
        return rewardItem;
    }

    /**
     * Only a listener that is an AdVideoPresentCallback hears of the video's end; any other
     * listener is skipped.
     */
    public void doOnVideoCompletion() {
        if (eventListener instanceof AdVideoPresentCallback) {
            ((AdVideoPresentCallback) eventListener).onVideoEnd();
        }
    }
}
