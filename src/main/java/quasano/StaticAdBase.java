/*
 * Wraps one network placement's ad. load() stamps the start time, arms a main-looper timeout when
 * the parameter sets one, and calls the subclass's onHulkAdLoad. The subclass then reports back
 * through succeed or fail. Whichever comes first of a fill, an unabsorbed failure or the timeout
 * sets loadFinished, cancels the pending timeout and reports once to the load callback; later
 * reports, and any after destroy, are dropped. Validity combines the subclass's isAdLoaded with
 * expiry from the fill timestamp and the destroyed flag.
 */
package quasano;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.common.base.Optional;

import org.lorvaria.mediation.bidding.BiddingResultListener;
import org.lorvaria.mediation.bidding.BiddingSupport;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.core.base.AdLoadCallback;
import org.lorvaria.mediation.core.base.BaseAd;
import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * A full-screen style ad of one network placement: runs the adapter's load with a timeout, holds
 * the network's ad once filled, and reports the result once to the load callback.
 */
public abstract class StaticAdBase<T> extends BaseAd<BaseAdParameter> implements BiddingSupport, BiddingResultListener {

    public Context mContext;
    /**
     * Taken from the parameter's sourceId; getPlacementId turns null into an empty string.
     */
    public String mPlacementId;
    public boolean isFromCache;

    /**
     * The network's ad object, stored by succeed through setContentAd before the callback is told.
     */
    protected T mContentAd;
    private final AdLoadCallback<?> mLoadCallback;
    /**
     * Bound to the main looper, so the timeout runs on the main thread;
     * removeCallbacksAndMessages(null) clears what this instance's private handler holds, which is
     * the timeout post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first report that counts; it keeps a fill that arrives after the timeout from
     * reporting a second result.
     */
    private boolean loadFinished;
    private boolean loaded;
    private boolean displayed;
    private boolean destroyed;

    /**
     * With a null param, placement and tags stay unset and the getters fall back to empty strings
     * or zero.
     */
    protected StaticAdBase(Context context, BaseAdParameter param, AdLoadCallback<?> callback) {
        this.mContext = context;
        this.mBaseAdParameter = param;
        this.mLoadCallback = callback;
        if (param != null) {
            this.mPlacementId = param.sourceId;
            this.sourceTag = param.sourceTag;
            this.sourceTypeTag = param.adSourceName;
            this.sampleClassName = param.sampleClassName;
            this.SessionId = param.sessionId;
        }
    }

    public abstract AdStrategyProvider onHulkAdStyle();

    public abstract void onHulkAdLoad();

    /** True when the error is handled here and the load goes on. */
    public abstract boolean onHulkAdError(AdError3 error);

    public abstract void onHulkAdDestroy();

    public abstract boolean isAdLoaded();

    public abstract void show();

    /** Tells the load callback that this ad is filled. */
    protected abstract void notifyLoaded(AdLoadCallback<?> callback, boolean fromCache);

    /** Starts the network's load; it fails with a timeout when no answer comes in time. */
    public void load() {
        if (mBaseAdParameter != null) {
            // With timeout 5000, a NETWORK_TIMEOUT failure is posted for 5 s later; a zero or
            // negative timeout arms nothing, and only the subclass can end the load.
            mBaseAdParameter.loadStartTime = SystemClock.elapsedRealtime();
            long timeout = mBaseAdParameter.timeout;
            if (timeout > 0) {
                handler.postDelayed(() -> fail(new AdError3(AdErrorCode.NETWORK_TIMEOUT.code,
                        AdErrorCode.NETWORK_TIMEOUT.message), "timeout"), timeout);
            }
        }
        // A throw from the subclass's load becomes a LOAD_AD_FAILED failure carrying the
        // throwable's text, instead of escaping to the caller.
        try {
            onHulkAdLoad();
        } catch (Throwable t) {
            fail(new AdError3(AdErrorCode.LOAD_AD_FAILED.code, AdErrorCode.LOAD_AD_FAILED.message), t.toString());
        }
    }

    public void fail(AdError3 error, String message) {
        // Drops failures after a result was reported or after destroy, including a timeout that
        // fires late.
        if (loadFinished || destroyed) {
            return;
        }
        // The subclass may absorb the error; the load then stays open and any armed timeout still
        // runs.
        if (onHulkAdError(error)) {
            return;
        }
        loadFinished = true;
        // Cancels the pending timeout so it can't report a second failure.
        handler.removeCallbacksAndMessages(null);
        if (mBaseAdParameter != null) {
            mBaseAdParameter.responseTime = SystemClock.elapsedRealtime();
        }
        if (mLoadCallback != null) {
            // A failure is reported as the error with no ad and fromCache false.
            mLoadCallback.onAdLoaded(error, null, false);
        }
    }

    public void succeed(T ad) {
        if (loadFinished || destroyed) {
            return;
        }
        // Same once-only rule as fail; a fill after a failure or destroy is ignored.
        loadFinished = true;
        handler.removeCallbacksAndMessages(null);
        setContentAd(ad);
        loaded = true;
        if (mBaseAdParameter != null) {
            mBaseAdParameter.responseTime = SystemClock.elapsedRealtime();
            // For a direct load the fill time is the response time.
            mBaseAdParameter.fillTime = mBaseAdParameter.responseTime;
        }
        // Wall-clock fill time in milliseconds, the base isExpired measures from.
        mTimestamp = System.currentTimeMillis();
        if (mLoadCallback != null) {
            notifyLoaded(mLoadCallback, false);
        }
    }

    public void setContentAd(T ad) {
        this.mContentAd = ad;
    }

    /**
     * Stays true once filled, even after destroy.
     */
    protected boolean isLoadedOnce() {
        return loaded;
    }

    /**
     * Runs once; it cancels the timeout before the subclass releases its network objects.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        onHulkAdDestroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /**
     * Nothing here resets displayed once it is set.
     */
    public void notifyAdDisplayed() {
        displayed = true;
        if (mBaseAdParameter != null) {
            mBaseAdParameter.isAdShown = true;
            mBaseAdParameter.showStartTime = SystemClock.elapsedRealtime();
        }
    }

    public String getUnitId() {
        return mBaseAdParameter == null ? "" : mBaseAdParameter.unitId;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId == null ? "" : mPlacementId;
    }

    @Override
    public long getExpiredTime() {
        return mBaseAdParameter == null ? 0 : mBaseAdParameter.expireTime;
    }

    @Override
    public boolean isExpired() {
        // Before any fill mTimestamp is null and only the base check applies. Example: expireTime
        // 3600000 and a fill 3600001 ms ago gives true. With a null parameter the limit is 0, so
        // any time after the fill counts as expired.
        if (super.isExpired()) {
            return true;
        }
        return mTimestamp != null && System.currentTimeMillis() - mTimestamp > getExpiredTime();
    }

    @Override
    public boolean isValidAd() {
        // Uses the subclass's isAdLoaded, not the loaded flag, together with expiry and destroy.
        return isAdLoaded() && !isExpired() && !destroyed;
    }

    @Override
    public boolean isBiddingSupported() {
        // Not a bidding ad: getBiddingECPM passes the base's eCPM on, and onReceive ignores bid
        // results.
        return false;
    }

    @Override
    public Optional<Integer> getBiddingECPM() {
        return eCPM();
    }

    @Override
    public void onReceive(BidSummary summary) {
    }
}
