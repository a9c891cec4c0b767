package org.lorvaria.mediation.pangolin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.AdRequestParams;
import quasano.AdStrategyProvider;
import quasano.BaseStaticAd;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * Mediation adapter for Pangle template interstitials.
 */
public class PangolinInterstitialExpressAd extends BaseCustomNetWork<SimpleWrapperAd, AdRequestParams> {

    private PangolinStaticInterstitialExpressAd ad;

    @Override
    public void loadAd(Context context, SimpleWrapperAd param, AdRequestParams callback) {
        ad = new PangolinStaticInterstitialExpressAd(context, param, callback);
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
        return "ple1";
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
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
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError3 error = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.message);
                return;
            }
            AdSlot slot = new AdSlot.Builder().setCodeId(mPlacementId).build();
            TTAdSdk.getAdManager().createAdNative(mContext).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    fail(new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message,
                            "pl:" + code, message), message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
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
            return expressAd != null && !isDisplayed();
        }

        @Override
        public void show() {
            notifyCallShowAd();
            Activity activity = ActivityTracker.getInstance().getResumedActivity();
            if (expressAd == null || activity == null) {
                return;
            }
            expressAd.render();
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(expressAd.getExpressAdView());
            dialog.setOnDismissListener(d -> notifyAdDismissed());
            dialog.show();
            notifyAdDisplayed();
        }
    }
}
