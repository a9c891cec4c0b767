package quasano;

import android.content.Context;

import com.google.common.base.Optional;

import org.lorvaria.mediation.bidding.BiddingResultListener;
import org.lorvaria.mediation.bidding.BiddingSupport;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.core.base.BaseAd;
import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * A native ad of one network placement: its texts and images, rendered by the app.
 */
public abstract class NativeAd2<T> extends BaseAd<BaseAdParameter> implements BiddingSupport, BiddingResultListener {

    public boolean isFromCache;
    protected T mNativeAd;
    private final Context mContext;
    private String mainImageUrl;
    private AdShowCallbackBase eventListener;
    private boolean recordedImpression;
    private boolean destroyed;

    protected NativeAd2(Context context, BaseAdParameter param, T nativeAd) {
        this.mContext = context;
        this.mBaseAdParameter = param;
        this.mNativeAd = nativeAd;
        if (param != null) {
            this.sourceTag = param.sourceTag;
            this.sourceTypeTag = param.adSourceName;
            this.sampleClassName = param.sampleClassName;
        }
        this.mTimestamp = System.currentTimeMillis();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContentNative(T nativeAd) {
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

    public void notifyAdImpressed() {
        recordedImpression = true;
        if (eventListener != null) {
            eventListener.onAdShown();
        }
    }

    public boolean isRecordedImpression() {
        return recordedImpression;
    }

    public void onDestroy() {
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            onDestroy();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public String getUnitId() {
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
        return super.isExpired() || System.currentTimeMillis() - mTimestamp > getExpiredTime();
    }

    @Override
    public boolean isValidAd() {
        return !destroyed && !isExpired();
    }

    @Override
    public boolean isBiddingSupported() {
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
