/*
 * Adapts the generic load worker to one ad kind. For each plan source it builds the adapter's
 * request parameter, takes the cache for its kind from AdCacheRegistry, and reports that kind as
 * its strategy.
 */
package quasano;

import android.content.Context;

import org.lorvaria.mediation.core.BaseAdOptions;
import org.lorvaria.mediation.core.base.BaseAdParameter;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * Loads one unit's ads of one kind: each ad source is asked through its registered adapter.
 */
public class AdLoadWorker extends AbstractAdLoadWorker<BaseAdOptions> {

    private final AdStrategyProvider type;

    public AdLoadWorker(Context context, BaseAdOptions options, BaseAdParameter request, AdStrategyProvider type) {
        super(context, options, request);
        this.type = type;
    }

    @Override
    public BaseAdParameter buildRequest(BaseAdParameter base, AdInfo adInfo) {
        // Native and both banner sizes share NativeRequestParameter; every other kind gets a
        // SimpleWrapperAd.
        BaseAdParameter param = isNative() ? new NativeRequestParameter() : new SimpleWrapperAd();
        param.unitId = adInfo.getUnitId();
        // Position, session, start time and timeout come from the base request, so all sources of
        // one load share them. The source-specific fields come from adInfo.
        param.adPositionId = base.adPositionId;
        param.sourceId = adInfo.getPlacementId();
        param.className = adInfo.getClassName();
        param.sourceTag = adInfo.getSourceTag();
        param.sampleClassName = adInfo.getSampleClassName();
        param.sessionId = base.sessionId;
        param.requestStartTime = base.requestStartTime;
        param.timeout = base.timeout;
        // The plan's price becomes the ecpm, and it is 0 when the plan gave no price.
        param.ecpm = adInfo.getPrice();
        param.hulkAdType = type;
        // Native-style parameters also carry the placement as slotId and are always marked as
        // image ads.
        if (param instanceof NativeRequestParameter) {
            ((NativeRequestParameter) param).slotId = adInfo.getPlacementId();
            ((NativeRequestParameter) param).adType = AdType.AD_TYPE_IMAGE;
        }
        return param;
    }

    private boolean isNative() {
        return type == AdStrategyProvider.TYPE_NATIVE || type == AdStrategyProvider.TYPE_BANNER_300X250
                || type == AdStrategyProvider.TYPE_BANNER_320X50;
    }

    @Override
    public AdCacheInterface<AdHolder> getAdCache() {
        return AdCacheRegistry.getCache(type);
    }

    @Override
    public AdStrategyProvider getStrategy() {
        return type;
    }
}
