/*
 * An abstract native ad wrapper around a network's ad object T that fits into the mediation
 * BaseAd. It copies source tags from the request parameter, stamps its creation time, and holds
 * the texts and image URLs a renderer shows. NativeAd2.Builder writes display fields straight into
 * the ad. The notify methods forward show and click events to the AdShowCallbackBase set with
 * setNativeEventListener. Subclasses fill in onPrepare, onDestroy and onResume. destroy calls
 * onDestroy at most once, and isValidAd combines that flag with expiry measured from the creation
 * time.
 */
package quasano;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.List;

import com.google.common.base.Optional;

import org.lorvaria.mediation.bidding.BiddingResultListener;
import org.lorvaria.mediation.bidding.BiddingSupport;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.core.base.BaseAd;

/**
 * A native ad of one network placement: its texts and images, rendered by the app.
 */
public abstract class NativeAd2<T> extends BaseAd<NativeRequestParameter> implements BiddingSupport, BiddingResultListener {

    public boolean isFromCache;
    protected T mNativeAd;
    private final Context mContext;
    private String mainImageUrl;
    private AdShowCallbackBase eventListener;
    private boolean recordedImpression;
    private boolean destroyed;
    private boolean autoPlayVideo;
    private boolean closeable;
    /**
     * These defaults hold when no Builder sets the fields: an image ad in native style, not a
     * banner.
     */
    private AdType adType = AdType.AD_TYPE_IMAGE;
    private boolean banner;
    private boolean nativeStyle = true;
    private String callToAction;
    private String iconUrl;
    private String title;
    private String description;
    private boolean observing;

    protected NativeAd2(Context context, NativeLoader<T> loader, T nativeAd) {
        // Takes the loader's request parameter, so the ad carries the same unit, source and expiry
        // settings as the load that produced it.
        this(context, loader.mLoadAdBase, nativeAd);
    }

    protected NativeAd2(Context context, NativeRequestParameter param, T nativeAd) {
        this.mContext = context;
        this.mBaseAdParameter = param;
        this.mNativeAd = nativeAd;
        // A null parameter leaves the source tags unset. The getters below then fall back to an
        // empty string or zero.
        if (param != null) {
            this.sourceTag = param.sourceTag;
            this.sourceTypeTag = param.adSourceName;
            this.sampleClassName = param.sampleClassName;
        }
        // isExpired measures the ad's age from this wall-clock time.
        this.mTimestamp = System.currentTimeMillis();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContentNative(T nativeAd) {
        // NativeLoader.succeedList calls this with the first loaded ad right after onHulkAdSucceed
        // builds the wrapper.
        this.mNativeAd = nativeAd;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String url) {
        this.mainImageUrl = url;
    }

    public void setNativeEventListener(AdShowCallbackBase listener) {
        this.eventListener = listener;
    }

    /** Shows the ad in the holder's views; the listed views take clicks. */
    public void prepare(NativeViewHolder holder, List<View> clickViews) {
        // This is the public entry for rendering. The work is done in a subclass's onPrepare,
        // which does nothing in this class.
        onPrepare(holder, clickViews);
    }

    protected void onPrepare(NativeViewHolder holder, List<View> clickViews) {
    }

    public void showDislikeDialog() {
    }

    /** The user chose a dislike reason: the ad is closed. */
    public void dislikeSelected(int position, String reason) {
        // A chosen dislike is reported to the listener as a close. Without a listener the choice
        // has no effect here.
        if (eventListener != null) {
            eventListener.onAdClosed();
        }
    }

    /** Whether the ad follows its host's lifecycle (resume). */
    public void setObserverState(boolean observe) {
        // Only stores the flag; nothing in this class behaves differently when it is set.
        this.observing = observe;
    }

    public boolean isObserving() {
        return observing;
    }

    public void onResume() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconImageUrl() {
        return iconUrl;
    }

    public boolean isBanner() {
        return banner;
    }

    public boolean isNativeStyle() {
        return nativeStyle;
    }

    public boolean isAutoPlayVideo() {
        return autoPlayVideo;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public AdType getAdType() {
        return adType;
    }

    public void notifyCallShowAd() {
        if (eventListener != null) {
            eventListener.onShowStart();
        }
    }

    public void notifyAdClicked() {
        if (mBaseAdParameter != null) {
            // The click time uses elapsedRealtime, which keeps counting through sleep and is not
            // moved by wall-clock changes, unlike the creation stamp.
            mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        }
        if (eventListener != null) {
            eventListener.onAdClicked();
        }
    }

    /** The impression failed with the network's code and message. */
    public void notifyAdImpressed(int code, String message) {
        // A failed impression is only logged at warning level, and recordedImpression stays as it
        // was.
        android.util.Log.w("NativeAd2", "impression failed " + code + ": " + message);
    }

    public void notifyAdImpressed() {
        // Nothing in this class clears the flag, so later calls change nothing.
        recordedImpression = true;
    }

    public boolean isRecordedImpression() {
        return recordedImpression;
    }

    protected void onDestroy() {
    }

    public void destroy() {
        // This guard lets repeated destroy calls reach onDestroy only once. From then on isValidAd
        // returns false.
        if (!destroyed) {
            destroyed = true;
            onDestroy();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public String getUnitId() {
        // Returns an empty string rather than null when there is no parameter.
        return mBaseAdParameter == null ? "" : mBaseAdParameter.unitId;
    }

    @Override
    public String getPlacementId() {
        return mBaseAdParameter == null || mBaseAdParameter.sourceId == null ? "" : mBaseAdParameter.sourceId;
    }

    @Override
    public long getExpiredTime() {
        return mBaseAdParameter == null ? 0 : mBaseAdParameter.expireTime;
    }

    @Override
    public boolean isExpired() {
        // The ad is expired when the base class says so or when its age passes the parameter's
        // expireTime. For example, created at 1,000 ms with expireTime 60,000, it counts as
        // expired from 61,001 ms on. With no parameter expireTime is 0, so any age above 0 ms
        // counts as expired.
        return super.isExpired() || System.currentTimeMillis() - mTimestamp > getExpiredTime();
    }

    @Override
    public boolean isValidAd() {
        // Both checks run at call time, so a held ad can turn invalid later without any call on
        // it.
        return !destroyed && !isExpired();
    }

    @Override
    public boolean isBiddingSupported() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    @Override
    public Optional<Integer> getBiddingECPM() {
        // The bid value is simply the base class's eCPM.
        return eCPM();
    }

    /**
     * Bid summaries are accepted and ignored here.
     */
    @Override
    public void onReceive(BidSummary summary) {
    }

    /** Sets how a loaded native ad is shown. */
    public static class Builder {
        /**
         * Each setter writes into this ad at once, and build returns that same object, not a copy.
         */
        private final NativeAd2<?> ad;

        public Builder(NativeAd2<?> ad, NativeRequestParameter param) {
            this.ad = ad;
        }

        public Builder setAutoPlayVideo(boolean autoPlay) {
            ad.autoPlayVideo = autoPlay;
            return this;
        }

        public Builder setCloseable(boolean closeable) {
            ad.closeable = closeable;
            return this;
        }

        public Builder setAdType(AdType type) {
            ad.adType = type;
            return this;
        }

        public Builder setBanner(boolean banner) {
            ad.banner = banner;
            return this;
        }

        public Builder setNative(boolean nativeStyle) {
            ad.nativeStyle = nativeStyle;
            return this;
        }

        public Builder setCallToAction(String text) {
            ad.callToAction = text;
            return this;
        }

        public Builder setIconUrl(String url) {
            ad.iconUrl = url;
            return this;
        }

        public Builder setTitle(String text) {
            ad.title = text;
            return this;
        }

        public Builder setDescription(String text) {
            ad.description = text;
            return this;
        }

        public Builder setMainImageUrl(String url) {
            // Writes the same field as the ad's own setMainImageUrl.
            ad.mainImageUrl = url;
            return this;
        }

        public NativeAd2<?> build() {
            return ad;
        }
    }
}
