package org.lorvaria.mediation.pangolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.AdStrategyProvider;
import quasano.RewardAd;
import quasano.RewardLoadCallback;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;
import org.lorvaria.mediation.openapi.RewardItem;

/**
 * Mediation adapter for Pangle rewarded videos.
 */
public class PangolinRewardAd extends BaseCustomNetWork<SimpleWrapperAd, RewardLoadCallback> {

    private PangolinStaticRewardAd ad;

    @Override
    public void loadAd(Context context, SimpleWrapperAd param, RewardLoadCallback callback) {
        ad = new PangolinStaticRewardAd(context, param, callback);
        ad.load();
    }

    @Override
    public boolean isSupport() {
        try {
            return Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk") != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public String getSourceTag() {
        return "pl";
    }

    @Override
    public String getSourceParseTag() {
        return "plr";
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    static class PangolinStaticRewardAd extends RewardAd<TTRewardVideoAd> {

        private TTRewardVideoAd rewardVideoAd;

        PangolinStaticRewardAd(Context context, SimpleWrapperAd param, RewardLoadCallback callback) {
            super(context, param, callback);
        }

        @Override
        public AdStrategyProvider onHulkAdStyle() {
            return AdStrategyProvider.TYPE_REWARD;
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError3 error = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.message);
                return;
            }
            AdSlot slot = new AdSlot.Builder().setCodeId(mPlacementId).build();
            TTAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    fail(new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message,
                            "pl:" + code, message), message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd loaded) {
                    succeed(loaded);
                }

                @Override
                public void onRewardVideoCached() {
                }
            });
        }

        @Override
        public RewardAd<TTRewardVideoAd> onHulkAdSucceed(TTRewardVideoAd loaded) {
            rewardVideoAd = loaded;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdError3 error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            rewardVideoAd = null;
        }

        @Override
        public boolean isAdLoaded() {
            return rewardVideoAd != null && !isDisplayed();
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void show() {
            notifyCallShowAd();
            Activity activity = ActivityTracker.getInstance().getResumedActivity();
            if (rewardVideoAd == null || activity == null) {
                return;
            }
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    notifyAdDisplayed();
                }

                @Override
                public void onAdVideoBarClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdClose() {
                    notifyAdDismissed();
                }

                @Override
                public void onVideoComplete() {
                    doOnVideoCompletion();
                }

                @Override
                public void onRewardVerify(boolean verified, int amount, String name) {
                    if (verified) {
                        RewardItem item = new RewardItem();
                        item.rewardAmount = amount;
                        item.rewardName = name;
                        notifyRewarded(item);
                    }
                }
            });
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }
}
