package org.lorvaria.mediation.ssp;

import android.content.Context;

import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.RewardLoadCallback;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * Mediation adapter for the MeiShu SSP's rewarded ads. The MeiShu SDK is not part of this build, so
 * the adapter is not supported and a load ends in no fill.
 */
public class MeishuReward extends BaseCustomNetWork<SimpleWrapperAd, RewardLoadCallback> {

    private static final String SDK_CLASS = "com.meishu.sdk.core.MSAdConfig";

    @Override
    public void loadAd(Context context, SimpleWrapperAd param, RewardLoadCallback callback) {
        callback.onAdLoaded(new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message,
                getSourceTag() + ":absent", "MeiShu SDK absent"), null, false);
    }

    @Override
    public boolean isSupport() {
        try {
            return Class.forName(SDK_CLASS) != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public String getSourceTag() {
        return "ms";
    }

    @Override
    public String getSourceParseTag() {
        return "msr";
    }

    @Override
    public void destroy() {
    }
}
