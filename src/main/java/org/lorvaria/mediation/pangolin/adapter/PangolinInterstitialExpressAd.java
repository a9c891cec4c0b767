/*
 * Loads one template interstitial from the ad SDK and shows it in a plain Dialog on the resumed
 * activity. The outer class only creates the inner ad through newAd and returns its tag. The inner
 * ad requests the ad in onHulkAdLoad and keeps it in expressAd through onHulkAdSucceed. Its show
 * method renders the ad, puts the view in the dialog and reports display and dismissal.
 * onHulkAdDestroy destroys the SDK ad and clears the field, after which isAdLoaded is false.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdRequestParams;
import quasano.AdStrategyProvider;
import quasano.BaseStaticAd;

import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * Mediation adapter for Pangle template interstitials.
 */
public class PangolinInterstitialExpressAd extends PangolinFullScreenNetwork<AdRequestParams, PangolinInterstitialExpressAd.PangolinStaticInterstitialExpressAd> {

    @Override
    PangolinStaticInterstitialExpressAd newAd(Context context, SimpleWrapperAd param, AdRequestParams callback) {
        return new PangolinStaticInterstitialExpressAd(context, param, callback);
    }

    @Override
    public String getSourceParseTag() {
        return "ple1";
    }

    static class PangolinStaticInterstitialExpressAd extends BaseStaticAd<TTNativeExpressAd> {

        private TTNativeExpressAd expressAd;

        PangolinStaticInterstitialExpressAd(Context context, SimpleWrapperAd param, AdRequestParams callback) {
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
            TTAdSdk.getAdManager().createAdNative(mContext).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    failNoFill(PangolinStaticInterstitialExpressAd.this, code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list goes through the same no-fill path as an SDK error,
                    // with code 0 and message "empty". Only ads.get(0) is kept, and any further
                    // ads in the list are dropped.
                    if (ads == null || ads.isEmpty()) {
                        onError(0, "empty");
                        return;
                    }
                    succeed(ads.get(0));
                }
            });
        }

        @Override
        public BaseStaticAd<TTNativeExpressAd> onHulkAdSucceed(TTNativeExpressAd loaded) {
            expressAd = loaded;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdError3 error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            if (expressAd != null) {
                expressAd.destroy();
            }
            expressAd = null;
        }

        @Override
        public boolean isAdLoaded() {
            // Turns false once isDisplayed reports the ad as shown, so a shown ad is not offered
            // again.
            return expressAd != null && !isDisplayed();
        }

        @Override
        public void show() {
            // The show call is reported first, even when the checks below then return without
            // showing anything.
            notifyCallShowAd();
            Activity activity = ActivityTracker.getInstance().getResumedActivity();
            if (expressAd == null || activity == null) {
                return;
            }
            // render runs before the view is read into the dialog. Display is reported right after
            // dialog.show(), and dismissal only through the dialog's dismiss listener.
            expressAd.render();
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(expressAd.getExpressAdView());
            dialog.setOnDismissListener(d -> notifyAdDismissed());
            dialog.show();
            notifyAdDisplayed();
        }
    }
}
