package org.lorvaria.mediation.pangolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.AdRequestParams;
import quasano.AdStrategyProvider;
import quasano.BaseStaticAd;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * Mediation adapter for Pangle full-screen video interstitials.
 */
public class PangolinInterstitialVideoAd extends BaseCustomNetWork<SimpleWrapperAd, AdRequestParams> {

    private PangolinStaticInterstitialVideoAd ad;

    @Override
    public void loadAd(Context context, SimpleWrapperAd param, AdRequestParams callback) {
        ad = new PangolinStaticInterstitialVideoAd(context, param, callback);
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
        return "plv1";
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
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
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError3 error = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.message);
                return;
            }
            AdSlot slot = new AdSlot.Builder().setCodeId(mPlacementId).build();
            TTAdSdk.getAdManager().createAdNative(mContext).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    fail(new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message,
                            "pl:" + code, message), message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd loaded) {
                    succeed(loaded);
                }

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
            videoAd = null;
        }

        @Override
        public boolean isAdLoaded() {
            return videoAd != null && !isDisplayed();
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void show() {
            notifyCallShowAd();
            Activity activity = ActivityTracker.getInstance().getResumedActivity();
            if (videoAd == null || activity == null) {
                return;
            }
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
