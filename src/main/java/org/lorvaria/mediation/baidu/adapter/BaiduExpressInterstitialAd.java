/*
 * Connects Baidu's express interstitial ad to the mediation network layer, covering loading,
 * showing, lifecycle callbacks and bidding. The outer network class creates a new
 * BaiduStaticExpressInterstitialAd on each loadAd and keeps only the latest one for destroy. The
 * inner ad checks SDK init and the placement, creates the SDK ad in loadInteractionAd, and turns
 * the SDK listener callbacks into the base class's succeed, fail and notify calls. Showing goes
 * through CarrierForDialog, and the identity it returns ties later exposure, click and close
 * callbacks to that dialog. Bidding reads and reports through a BaiduAdBidding built over the
 * current SDK ad field.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;

import quasano.AdStrategyProvider;
import quasano.AdvertiserCrawler;
import quasano.BaseStaticAd;
import quasano.AdRequestParams;
import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.FailMessageFormatter;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.activity.CarrierForDialog;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

public class BaiduExpressInterstitialAd extends BaseCustomNetWork<SimpleWrapperAd, AdRequestParams> {
    private BaiduStaticExpressInterstitialAd mBaiduStaticExpressInterstitialAd;

    private static final boolean DEBUG = false;

    public static final String TAG = "Hulk.BaiduExpressInterstitialAd";

    @Override
    public void init(Context context) {
        super.init(context);
        // The SDK is also started here, when the network is set up; BaiduInitHelper returns early
        // once it is done, so repeated calls do no extra work.
        BaiduInitHelper.init(context);
    }

    @Override
    public void destroy() {
        // Only the ad from the most recent loadAd is destroyed; earlier instances replaced by
        // loadAd are no longer referenced here.
        if (mBaiduStaticExpressInterstitialAd != null) {
            mBaiduStaticExpressInterstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        // Class.forName throws when the Baidu SDK class cannot be loaded, so reaching the return
        // means it loaded. Any Throwable, including linkage errors, counts as unsupported.
        try {
            // 检查百度插屏广告类是否存在
            if (Class.forName("com.baidu.mobads.sdk.api.ExpressInterstitialAd") != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    @Override
    public void loadAd(Context context, SimpleWrapperAd baseAd, AdRequestParams baseAdParameter) {
        // Each load replaces the previous ad object, so the loaded flag and dialog identity start
        // fresh.
        mBaiduStaticExpressInterstitialAd = new BaiduStaticExpressInterstitialAd(context, baseAd, baseAdParameter);
        mBaiduStaticExpressInterstitialAd.load();
    }

    @Override
    public String getSourceParseTag() {
        return "bde1";
    }

    @Override
    public String getSourceTag() {
        return "bd";
    }

    /**
     * 百度联盟的插屏广告
     */
    static class BaiduStaticExpressInterstitialAd extends BaseStaticAd<ExpressInterstitialAd> {

        private ExpressInterstitialAd mExpressInterstitialAd;

        private boolean isAdLoaded;

        /**
         * Handle returned by CarrierForDialog.show. It is null until the ad is shown, and it is
         * passed with every listener callback so the dialog host can match the event to its
         * dialog.
         */
        private Integer adIdentity = null;

        /**
         * The lambda reads mExpressInterstitialAd at call time. Bidding therefore sees the ad
         * created later in loadInteractionAd, and sees nothing before a load or after
         * onHulkAdDestroy.
         */
        private final BaiduAdBidding bidding = BaiduAdBidding.ofExpressInterstitialAd(() -> Optional.fromNullable(mExpressInterstitialAd));

        public BaiduStaticExpressInterstitialAd(Context mContext, SimpleWrapperAd baseAd, AdRequestParams BaseAdParameter) {
            super(mContext, baseAd, BaseAdParameter);
            this.mContext = mContext;
        }

        @Override
        public AdStrategyProvider onHulkAdStyle() {
            return AdStrategyProvider.TYPE_INTERSTITIAL;
        }

        @Override
        protected AdvertiserCrawler<?> getAdvertiserCrawler() {
            // Uses the same late-read provider as the bidding field, so the crawler follows the
            // current SDK ad.
            return new AdvertiserCrawlers.ExpressInterstitialAdCrawler(() -> Optional.fromNullable(mExpressInterstitialAd));
        }

        @Override
        public void onHulkAdLoad() {
            // An app key is required before anything else. With none, loading fails with
            // AD_SDK_NOT_INIT and no init is attempted.
            if (TextUtils.isEmpty(BaiduInitHelper.getAppKey(mContext))) {
                AdError3 adError3 = new AdError3(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(adError3, adError3.message);
                return;
            }
            // A key exists, but the SDK may not have been set up yet, for example when init ran
            // before the key was available.
            if (!BaiduInitHelper.getInitStatus()) {
                BaiduInitHelper.init(mContext);
            }

            if (TextUtils.isEmpty(mPlacementId)) {
                AdError3 adError3 = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(adError3, adError3.message);
                return;
            }

            // Cleared before the request, so a true value left over from an earlier ad cannot make
            // isAdLoaded report this one as ready.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public BaseStaticAd<ExpressInterstitialAd> onHulkAdSucceed(ExpressInterstitialAd data) {
            mExpressInterstitialAd = data;
            return this;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public long getExpiredTime() {
            return 1800000;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public void show() {
            // The show request is reported even when nothing can be shown.
            notifyCallShowAd();
            if (mExpressInterstitialAd != null && isAdLoaded) {
                // Cleared before showing, so a loaded ad is shown at most once; a second show()
                // call only reports the request.
                isAdLoaded = false;
                final Context context = mContext;
                final ActivityTracker tracker = ActivityTracker.getInstance();
                final WeakReference<Activity> weakReference = tracker.getActivity();
                final Activity activity = weakReference == null ? null : weakReference.get();
                // The dialog host receives the SDK's show method and calls it itself.
                final CarrierForDialog.DialogAd dialogAd = mExpressInterstitialAd::show;
                if (activity != null) {// 优先在当前Activity上展示插屏
                    adIdentity = CarrierForDialog.show(activity, dialogAd, mBaseAdParameter);
                } else if (context != null) {
                    adIdentity = CarrierForDialog.show(context, dialogAd, mBaseAdParameter);
                }
            }
        }

        @Override
        public boolean onHulkAdError(AdError3 hulkAdError) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mExpressInterstitialAd != null) {
                // Dropping the reference also makes later bidding calls see an absent ad.
                mExpressInterstitialAd = null;
            }
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public void setContentAd(ExpressInterstitialAd expressInterstitialAd) {

        }

        /**
         * 加载插屏广告
         */
        private void loadInteractionAd(String codeId) {
            if (mContext == null) {
                AdError3 adError = new AdError3(AdErrorCode.CONTEXT_EMPTY.code, AdErrorCode.CONTEXT_EMPTY.message);
                fail(adError, adError.message);
                return;
            }
            final Context applicationContext = mContext.getApplicationContext();
            // The SDK ad is built with the application context, not with mContext itself.
            mExpressInterstitialAd = new ExpressInterstitialAd(applicationContext, codeId);
            mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onAdCacheSuccess() {
                }

                @Override
                public void onAdCacheFailed() {
                }

                @Override
                public void onADLoaded() {
                    // Set before succeed(), so code that reacts to success already sees the ad as
                    // loaded.
                    isAdLoaded = true;
                    succeed(mExpressInterstitialAd);
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onAdClick() {
                    // The dialog host is told first, then the mediation layer; the same order
                    // holds for exposure and close.
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onAdClick);
                    notifyAdClicked();
                }

                @Override
                public void onAdFailed(int errCode, String message) {
                    // An empty message gives the generic UNSPECIFIED error. Otherwise the SDK code
                    // is kept with a "bd:" prefix: errCode 3 with message "timeout" gives "bd:3",
                    // and "(3,timeout)" as the formatted text.
                    AdError3 adError = TextUtils.isEmpty(message) ?
                            new AdError3(AdErrorCode.UNSPECIFIED.code, AdErrorCode.UNSPECIFIED.message) :
                            new AdError3(message, "unknow", "bd:" + errCode, message);
                    fail(adError, FailMessageFormatter.format(sourceTypeTag, "(" + errCode + "," + message + ")"));
                }

                @Override
                public void onLpClosed() {
                }

                @Override
                public void onNoAd(int errCode, String message) {
                    // No fill is reported with NETWORK_NO_FILL; the SDK's own code and message
                    // only go into the formatted text.
                    AdError3 adError = new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                    fail(adError, FailMessageFormatter.format(sourceTypeTag, "(" + errCode + "," + message + ")"));
                }

                @Override
                public void onADExposureFailed() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onADExposureFailed);
                }

                @Override
                public void onADExposed() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onADExposed);
                    notifyAdDisplayed();
                }

                @Override
                public void onAdClose() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onAdClose);
                    notifyAdDismissed();
                }
            });

            mExpressInterstitialAd.load();
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            // The price comes from the SDK ad currently held, and is absent before a load.
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BidSummary outcome) {
            // Passes itself so the summary entries can be matched against this ad's sample class.
            bidding.processBiddingResult(outcome, this);
        }
    }
}
