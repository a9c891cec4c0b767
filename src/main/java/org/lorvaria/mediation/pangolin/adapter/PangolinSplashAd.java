/*
 * Loads one splash ad from the ad SDK with a timeout and places its view into the host's container
 * once loaded. onHulkAdLoad turns an SDK error, the SDK's timeout and a null ad into failures;
 * otherwise it stores the ad through onHulkAdSucceed. onHulkAdShow attaches an interaction
 * listener and swaps the container's contents for the splash view, so click, show, skip and
 * time-over events become notifications.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.AdStrategyProvider;
import quasano.SplashAd2;
import quasano.SplashLoadCallback;

import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * Mediation adapter for Pangle splash ads.
 */
public class PangolinSplashAd extends PangolinFullScreenNetwork<SplashLoadCallback, PangolinSplashAd.PangolinStaticSplashAd> {

    @Override
    PangolinStaticSplashAd newAd(Context context, SimpleWrapperAd param, SplashLoadCallback callback) {
        return new PangolinStaticSplashAd(context, param, callback);
    }

    @Override
    public String getSourceParseTag() {
        return "pls";
    }

    static class PangolinStaticSplashAd extends SplashAd2<TTSplashAd> {

        private TTSplashAd mSplashAd;

        PangolinStaticSplashAd(Context context, SimpleWrapperAd param, SplashLoadCallback callback) {
            super(context, param, callback);
        }

        @Override
        public AdStrategyProvider onHulkAdStyle() {
            return AdStrategyProvider.TYPE_SPLASH;
        }

        @Override
        public void onHulkAdLoad() {
            if (failIfNoPlacement(this)) {
                return;
            }
            // Asks for images sized 1080 by 1920, unlike the native slot's 640 by 320.
            AdSlot slot = new AdSlot.Builder().setCodeId(mPlacementId).setImageAcceptedSize(1080, 1920).build();
            // The load timeout is mBaseAdParameter.timeout cast to int, or 3000 ms when there are
            // no parameters, so a timeout of 5000 is passed as 5000.
            TTAdSdk.getAdManager().createAdNative(mContext).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    // SDK errors go through the no-fill helper. The timeout and the null ad below
                    // call fail directly, each with its own error code and reason text.
                    failNoFill(PangolinStaticSplashAd.this, code, message);
                }

                @Override
                public void onTimeout() {
                    fail(new AdError3(AdErrorCode.NETWORK_TIMEOUT.code, AdErrorCode.NETWORK_TIMEOUT.message), "timeout");
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    if (ad == null) {
                        fail(new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message), "empty");
                        return;
                    }
                    succeed(ad);
                }
            }, (int) (mBaseAdParameter == null ? 3000 : mBaseAdParameter.timeout));
        }

        @Override
        public SplashAd2<TTSplashAd> onHulkAdSucceed(TTSplashAd ad) {
            mSplashAd = ad;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdError3 error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            mSplashAd = null;
        }

        @Override
        public boolean isAdLoaded() {
            // Unlike the interstitial and reward ads, this does not check isDisplayed, so it stays
            // true after a show until destroy clears the field.
            return mSplashAd != null;
        }

        @Override
        public void onHulkAdShow(ViewGroup container) {
            TTSplashAd ad = mSplashAd;
            // With no loaded ad, the same notifyAdTimeOver that a natural time-over sends is used
            // instead of an error.
            if (ad == null) {
                notifyAdTimeOver();
                return;
            }
            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    notifyAdDisplayed();
                }

                @Override
                public void onAdSkip() {
                    notifyAdSkip();
                }

                @Override
                public void onAdTimeOver() {
                    notifyAdTimeOver();
                }
            });
            // The container is emptied so the splash view becomes its only child. The listener was
            // set before the view is added.
            container.removeAllViews();
            container.addView(ad.getSplashView());
        }
    }
}
