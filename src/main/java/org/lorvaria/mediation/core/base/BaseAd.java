/*
 * Base holder for a third-party ad: subclasses supply expiry and validity, and may override
 * getters that return 0, -1, empty strings or absent values. Expiry combines a SIM-state check
 * with a policy limit, both keyed by the source tag. Resolved download info is crawled lazily,
 * cached in mResolveAdData and copied into the parameter object. eCPM and position id come from
 * that parameter object when it is present.
 */
package org.lorvaria.mediation.core.base;

import com.google.common.base.Optional;

import java.util.HashSet;
import java.util.Set;

import quasano.AdPolicyManager;
import quasano.AdResolveData;
import quasano.AdvertiserCrawler;
import quasano.AppContext;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

/**
 * Holder class for third party SDK raw AD<br/>
 * 保存和转换第3方广告的值到内部广告对象
 *
 * @param <Parmeter>
 */
public abstract class BaseAd<Parmeter extends BaseAdParameter> {

    protected AdResolveData mResolveAdData;

    public Parmeter mBaseAdParameter;
    public Set<String> mImpressionTrackers = new HashSet<String>();
    public Set<String> mClickTrackers = new HashSet<String>();
    public Long mExpireTime;
    public Long mTimestamp;
    public String sourceTypeTag;
    public String sampleClassName;
    public String sourceTag;
    public String SessionId;

    public abstract long getExpiredTime();

    public abstract boolean isValidAd();

    public int getCost() {
        return 0;
    }

    public int getInteractionType() {
        return -1;
    }

    /**
     * Returns whether the ad instance of ad platform is expired or not.<br/>
     * 判断广告是否过期
     *
     * @return Whether the request has expired
     */
    public boolean isExpired() {
        // An ad from an intercepted source counts as expired before the policy limit is checked.
        if (AdStrategyVerifier.getSimCardState().shouldInterceptAdRequest(sourceTag)) {
            return true;
        }
        AdPolicyManager manager = AdPolicyManager.getInstance(AppContext.getContext());
        return manager.isLimited(sourceTag, "BaseAd#isExpired");
    }

    /**
     * @see #getPlacementId()
     */
    public String getSampleClassName() {
        return "";
    }

    /**
     * @see #getSampleClassName()
     */
    public String getPlacementId() {
        return "";
    }

    @Deprecated
    public AdResolveData getResolveAdData() {
        return getResolveAdDataOptional().orNull();
    }

    /**
     * 获取下载广告的资料
     */
    public Optional<AdResolveData> getResolveAdDataOptional() {
        // Crawls only while nothing is cached; an absent result leaves the field null, so the next
        // call crawls again.
        if (null == mResolveAdData) {
            AdvertiserCrawler<?> crawler = getAdvertiserCrawler();
            Optional<AdResolveData> data = crawler.safeCrawl(this);
            if (data.isPresent()) {
                AdResolveData resolveData = data.get();
                // The values are also written into the parameter object for code that reads only
                // the parameter; with no parameter, the data is still cached.
                if (null != mBaseAdParameter) {
                    mBaseAdParameter.resolvedPackageName = resolveData.packageName;
                    mBaseAdParameter.resolvedAppName = resolveData.appName;
                    mBaseAdParameter.resolvedIconUrl = resolveData.iconUrl;
                }
                mResolveAdData = resolveData;
            }
        }
        return Optional.fromNullable(mResolveAdData);
    }

    /**
     * 需要解析下载广告的时候重写这个方法
     *
     * @see #getResolveAdDataOptional()
     */
    protected AdvertiserCrawler<?> getAdvertiserCrawler() {
        return AdvertiserCrawler.EMPTY;
    }

    /**
     * 获取广告需要跳转的应用包名
     */
    public Optional<String> getAppPackageName() {
        return Optional.absent();
    }

    /**
     * 获取广告应用名称
     */
    public Optional<String> getAppName() {
        return Optional.absent();
    }

    /**
     * 获取广告应用图标链接
     */
    public Optional<String> getAppIconUrl() {
        return Optional.absent();
    }

    /**
     * 获取广告的eCPM
     */
    public Optional<Integer> eCPM() {
        if (null != mBaseAdParameter) {
            // ecpm is a plain int, so an unset value comes back as a present 0, not absent.
            return Optional.of(mBaseAdParameter.ecpm);
        }
        return Optional.absent();
    }

    public Optional<String> getAdPositionId() {
        if (null != mBaseAdParameter) {
            // fromNullable keeps a null unitId absent.
            return Optional.fromNullable(mBaseAdParameter.unitId);
        }
        return Optional.absent();
    }
}
