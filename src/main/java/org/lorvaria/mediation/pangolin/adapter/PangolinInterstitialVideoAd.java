/*
 * Loads one full-screen video from the ad SDK and plays it on the resumed activity. The inner ad
 * requests the video in onHulkAdLoad and stores it in videoAd through onHulkAdSucceed. In show, it
 * attaches an interaction listener before playback, which turns the SDK's show, click, close and
 * completion events into mediation notifications. isVideoType marks it as a video ad.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdRequestParams;
import quasano.AdStrategyProvider;
import quasano.BaseStaticAd;

import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * Mediation adapter for Pangle full-screen video interstitials.
 */
public class PangolinInterstitialVideoAd extends PangolinFullScreenNetwork<AdRequestParams, PangolinInterstitialVideoAd.PangolinStaticInterstitialVideoAd> {

    @Override
    PangolinStaticInterstitialVideoAd newAd(Context context, SimpleWrapperAd param, AdRequestParams callback) {
        return new PangolinStaticInterstitialVideoAd(context, param, callback);
    }

    @Override
    public String getSourceParseTag() {
        return "plv1";
    }

    static class PangolinStaticInterstitialVideoAd extends BaseStaticAd<TTFullScreenVideoAd> {

        private TTFullScreenVideoAd videoAd;

        PangolinStaticInterstitialVideoAd(Context context, SimpleWrapperAd param, AdRequestParams callback) {
            super(context, param, callback);
        }

        @Override
        public AdStrategyProvider onHulkAdStyle() {
            return AdStrategyProvider.TYPE_INTERSTITIAL;
        }

        @Override
        public void onHulkAdLoad() {
            // A true answer stops the load before any slot is built or SDK call is made.
            if (failIfNoPlacement(this)) {
                return;
            }
            AdSlot slot = new AdSlot.Builder().setCodeId(mPlacementId).build();
            TTAdSdk.getAdManager().createAdNative(mContext).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    failNoFill(PangolinStaticInterstitialVideoAd.this, code, message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd loaded) {
                    // Unlike the template interstitial, the loaded ad is passed on with no null
                    // check.
                    succeed(loaded);
                }

                // The cached event is ignored. The ad counts as loaded as soon as
                // onFullScreenVideoAdLoad arrives, not when its media is cached.
                @Override
                public void onFullScreenVideoCached() {
                }
            });
        }

        @Override
        public BaseStaticAd<TTFullScreenVideoAd> onHulkAdSucceed(TTFullScreenVideoAd loaded) {
            videoAd = loaded;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdError3 error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            // Only drops the reference; nothing is called on the SDK ad here.
            videoAd = null;
        }

        @Override
        public boolean isAdLoaded() {
            // Turns false once the ad has been displayed, so a shown video is not offered again.
            return videoAd != null && !isDisplayed();
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void show() {
            // Reported before the checks, so a show request with no ad or no resumed activity is
            // still recorded but plays nothing.
            notifyCallShowAd();
            Activity activity = ActivityTracker.getInstance().getResumedActivity();
            if (videoAd == null || activity == null) {
                return;
            }
            // Set before showFullScreenVideoAd starts playback, so that playback's events reach
            // this listener. Display is reported from the SDK's onAdShow rather than right after
            // the show call. Skipping is ignored, so only a finished video reaches
            // doOnVideoCompletion.
            videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                public void onSkippedVideo() {
                }
            });
            videoAd.showFullScreenVideoAd(activity);
        }
    }
}
