package org.lorvaria.mediation.core.base;

import com.google.common.base.Optional;

import quasano.AdPolicyManager;
import quasano.AppContext;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

/**
 *  Wrapper Class for third party SDK AD<br/>
 * 第3方广告状态管理封装的基本接口
 */

public abstract class BaseWrapperAd {

    /**
     * Method that will be used to check if the current wrapper ad instance is expired.<br/>
     * 判断广告是否过期
     *
     */
    public boolean isExpired() {
        // Reports expired when the SIM card state intercepts the source tag or the policy manager
        // limits it, as BaseAd.isExpired does; getSourceTag() is read for both checks.
        if (AdStrategyVerifier.getSimCardState().shouldInterceptAdRequest(getSourceTag())) {
            return true;
        }
        AdPolicyManager manager = AdPolicyManager.getInstance(AppContext.getContext());
        return manager.isLimited(getSourceTag(), "BaseWrapperAd#isExpired");
    }

    abstract public String getSourceTag();


    /**
     * Method to get eCPM property.<br/>
     * 获取广告的eCPM
     *
     */
    abstract public Optional<Integer> getEcpm();

}
