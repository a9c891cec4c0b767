/*
 * Loads one rewarded video from the ad SDK, keeps it in rewardVideoAd and plays it on the resumed
 * activity. The outer class only builds the inner ad through newAd and returns its tag. In show,
 * an interaction listener attached before playback turns the SDK's show, click, close and
 * completion events into notifications and passes on a verified reward as a RewardItem.
 * isVideoCompletionCallbackSupported declares that completion is reported.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdStrategyProvider;
import quasano.RewardAd;
import quasano.RewardLoadCallback;

import org.lorvaria.mediation.core.base.SimpleWrapperAd;
import org.lorvaria.mediation.openapi.RewardItem;

/**
 * Mediation adapter for Pangle rewarded videos.
 */
public class PangolinRewardAd extends PangolinFullScreenNetwork<RewardLoadCallback, PangolinRewardAd.PangolinStaticRewardAd> {

    @Override
    PangolinStaticRewardAd newAd(Context context, SimpleWrapperAd param, RewardLoadCallback callback) {
        return new PangolinStaticRewardAd(context, param, callback);
    }

    @Override
    public String getSourceParseTag() {
        return "plr";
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
            // A true answer stops the load before any slot is built or SDK call is made.
            if (failIfNoPlacement(this)) {
                return;
            }
            AdSlot slot = new AdSlot.Builder().setCodeId(mPlacementId).build();
            TTAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    failNoFill(PangolinStaticRewardAd.this, code, message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd loaded) {
                    // The loaded ad is passed on as is, with no null check.
                    succeed(loaded);
                }

                // The cached event is ignored, so the ad counts as loaded from onRewardVideoAdLoad
                // on.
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
            // Only the reference is dropped; no SDK method is called.
            rewardVideoAd = null;
        }

        @Override
        public boolean isAdLoaded() {
            // False again once displayed, so a played video is not offered a second time.
            return rewardVideoAd != null && !isDisplayed();
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void show() {
            // Reported even when the checks below stop the show.
            notifyCallShowAd();
            Activity activity = ActivityTracker.getInstance().getResumedActivity();
            if (rewardVideoAd == null || activity == null) {
                return;
            }
            // Set before showRewardVideoAd starts playback, so that playback's events reach this
            // listener.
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
                    // Only a verified reward is passed on. For example, verified true with amount
                    // 10 and name "coin" gives a RewardItem of 10 "coin", while verified false
                    // sends nothing.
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
