/*
 * Adapts the GroMore full-screen interstitial ad to the mediation framework's custom-network
 * contract, using the same structure as the plain interstitial adapter. The outer adapter
 * initialises the GroMore helper, probes for the SDK's full-screen class, and on each loadAd
 * replaces its single static ad and loads it. The nested static ad checks the SDK config,
 * placement id and a live Activity, then requests a slot that also carries a user id, an
 * orientation and bid notification. Success is reported only once the ad is cached, and a private
 * flag tracks that state. Each show consumes the flag, and a refused show is logged with the
 * reason.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.lang.ref.WeakReference;

import quasano.AdStrategyProvider;
import quasano.AdPolicyManager;
import quasano.BaseStaticAd;
import quasano.AdRequestParams;
import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.AdEventLogger;
import quasano.FailMessageFormatter;
import quasano.AppContext;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

public class GroMoreInterstitialFullAd extends BaseCustomNetWork<SimpleWrapperAd, AdRequestParams> {
    private static final boolean DEBUG = false;
    private static final String TAG = "Hulk.GroMoreInterstitialFullAd";
    /**
     * Replaced on every loadAd, so destroy reaches only the static ad from the latest load.
     */
    private GroMoreStaticInterstitialFullAd mGroMoreStaticInterstitialFullAd;

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        boolean isSupport = false;
        try {
            // Loading the class by name lets the adapter answer false instead of crashing when
            // this SDK class is missing; any Throwable is swallowed.
            Class adClass = Class.forName("com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd");
            if (adClass != null) {
                isSupport = true;
            }
        } catch (Throwable ignore) {
        }
        return isSupport;
    }

    @Override
    public void destroy() {
        if (null != mGroMoreStaticInterstitialFullAd) {
            mGroMoreStaticInterstitialFullAd.destroy();
        }
    }

    @Override
    public void loadAd(Context context, final SimpleWrapperAd wrapper, AdRequestParams AdRequestParams) {
        mGroMoreStaticInterstitialFullAd = new GroMoreStaticInterstitialFullAd(context, wrapper, AdRequestParams);
        mGroMoreStaticInterstitialFullAd.load();
    }

    @Override
    public String getSourceParseTag() {
        // Differs from the plain interstitial's "gm1", while both share the source tag "gm".
        return "gm1f";
    }

    @Override
    public String getSourceTag() {
        return "gm";
    }

    static class GroMoreStaticInterstitialFullAd extends BaseStaticAd<GMInterstitialFullAd> implements IGroMoreAdInfo {


        private GMInterstitialFullAd mGMInterstitialFullAd;
        /**
         * Set true only when the ad reports it is cached, and set back to false as a show begins,
         * so each load allows one show. It is never reset on destroy; show and getPlacementId rely
         * on the null ad field instead.
         */
        private boolean isAdLoaded;

        public GroMoreStaticInterstitialFullAd(Context context, SimpleWrapperAd wrapperAd, AdRequestParams AdRequestParams) {
            super(context, wrapperAd, AdRequestParams);
        }

        @Override
        public AdStrategyProvider onHulkAdStyle() {
            return AdStrategyProvider.TYPE_INTERSTITIAL;
        }

        @Override
        public void onHulkAdLoad() {
            // The SDK config must have loaded first. If it hasn't, the helper is re-initialised
            // only when its init status is false, yet this attempt still fails with
            // AD_SDK_NOT_INIT.
            if(!GMMediationAdSdk.configLoadSuccess()){
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                AdError3 adError = new AdError3(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(adError, adError.detail);
                return;
            }
            // TextUtils.isEmpty treats both null and "" as missing.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError3 adError = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(adError, adError.detail);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        private void loadInteractionAd(String mPlacementId) {
            // The ad is built against the tracked Activity; a null reference or a collected
            // Activity fails with ACTIVITY_EMPTY.
            WeakReference<Activity> currentActivity = ActivityTracker.getInstance().getActivity();
            if (currentActivity == null || currentActivity.get() == null) {
                AdError3 adError = new AdError3(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                fail(adError, adError.detail);
                return;
            }
            // Created before the result is known; isAdLoaded stays false until the cached
            // callback, so show won't use it early.
            mGMInterstitialFullAd = new GMInterstitialFullAd(currentActivity.get(), mPlacementId);
            //链接竞价相关的
            //baidu adn的相关信息设置

            GMAdSlotInterstitialFull.Builder builder = new GMAdSlotInterstitialFull.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f)
                    .setUserID(GroMoreInitHelper.getUserId())
                    .setOrientation(1)
                    .setBidNotify(true);
            // The download-model policy for "gm" picks the slot's download type, 1 when it is on
            // and 0 otherwise, after all shared builder settings are applied.
            boolean isDownLoadModel = AdPolicyManager.getInstance(mContext).isDownloadModel("gm");
            GMAdSlotInterstitialFull adSlot = isDownLoadModel ? builder.setDownloadType(1).build() : builder.setDownloadType(0).build();
            mGMInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullAdLoad() {

                }

                @Override
                public void onInterstitialFullCached() {
                    // The flag is set before succeed so that the loaded state is already true when
                    // success is reported.
                    isAdLoaded = true;
                    succeed(mGMInterstitialFullAd);
                }

                @Override
                public void onInterstitialFullLoadFail(AdError error) {
                    // A null error fails with AD_LOAD_FAIL and an empty detail. Otherwise the code
                    // is tagged "gmif:"; for example, code 5 with message "x" gives "gmif:5" and
                    // the formatted detail "(5,x)".
                    if (error == null) {
                        AdError3 adError = new AdError3(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message);
                        fail(adError, "");
                    } else {
                        AdError3 adError = new AdError3(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message, "gmif:" + error.code, error.message);
                        fail(adError, FailMessageFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                    }
                }
            });
        }

        @Override
        public BaseStaticAd<GMInterstitialFullAd> onHulkAdSucceed(GMInterstitialFullAd contentAd) {
            // Stores the given ad as the instance show and destroy act on, and returns this static
            // ad.
            this.mGMInterstitialFullAd = contentAd;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdError3 error) {
            // Returns false for every error.
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // Reports the flag, not isReady, so it turns false as soon as show passes its checks,
            // even before GroMore displays anything.
            return isAdLoaded;
        }

        @Override
        public String getPlacementId() {
            // Returns the network rit id from the shown ad's ecpm info, or null when either is
            // missing.
            if (null != mGMInterstitialFullAd) {
                GMAdEcpmInfo ecpmInfo = mGMInterstitialFullAd.getShowEcpm();
                if (null != ecpmInfo) {
                    return ecpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public void show() {
            // All three must hold: the ad exists, the cached flag is still set, and GroMore says
            // it is ready. Any failure goes to the logging branch below.
            if (null != mGMInterstitialFullAd && isAdLoaded && mGMInterstitialFullAd.isReady()) {
                // The source tag, which may be null, is checked against the SIM-card state and
                // then against the policy under "GroMoreInterstitialFullAd#show". An interception
                // returns without logging, and the flag stays true, so a later show may retry.
                final String sourceTag = (String) GroMoreInitHelper.getHulkSource(mGMInterstitialFullAd).orNull();
                if(AdStrategyVerifier.getSimCardState().shouldInterceptAdRequest(sourceTag)){
                    return;
                }
                if(AdPolicyManager.getInstance(AppContext.getContext()).isIntercepted(sourceTag, "GroMoreInterstitialFullAd#show")){
                    return;
                }
                WeakReference<Activity> currentActivity = ActivityTracker.getInstance().getActivity();
                // Without a live Activity the call does nothing; the flag is left set and nothing
                // is logged.
                if (currentActivity != null && currentActivity.get() != null) {
                    notifyCallShowAd();
                    // Cleared before showAd so that a second show call for the same load is
                    // refused and logged as "isAdLoaded:false".
                    isAdLoaded = false;
                    mGMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

                        @Override
                        public void onInterstitialFullShow() {
                            // Updates the base ad parameter from this ad before reporting the
                            // display.
                            GroMoreUtil.updateAdParameter(mBaseAdParameter,GroMoreStaticInterstitialFullAd.this);
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onInterstitialFullShowFail(AdError adError) {
                            //只在展示失败的时候回调
                        }

                        @Override
                        public void onInterstitialFullClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onInterstitialFullClosed() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onVideoError() {
                        }

                        @Override
                        public void onVideoComplete() {
                            // Video completion is the only video event forwarded; errors, skips
                            // and reward verification are ignored.
                            doOnVideoCompletion();
                        }

                        @Override
                        public void onSkippedVideo() {
                        }

                        @Override
                        public void onRewardVerify(RewardItem rewardItem) {

                        }
                    });
                    mGMInterstitialFullAd.showAd(currentActivity.get());
                }
            } else {
                // Logs why show was refused. A null ad gives "mGMInterstitialFullAd:null". If the
                // flag is still true, isReady must have been false, so it logs "isReady:false".
                // Otherwise the load never cached, or the ad was already shown, giving
                // "isAdLoaded:false".
                if (null == mGMInterstitialFullAd) {
                    new AdEventLogger().setTag("GroMoreInterstitialFullAd").setAction("FailedToShow").setDetail("mGMInterstitialFullAd:null").build().log();
                } else if (isAdLoaded) {
                    new AdEventLogger().setTag("GroMoreInterstitialFullAd").setAction("FailedToShow").setDetail("isReady:false").build().log();
                } else {
                    new AdEventLogger().setTag("GroMoreInterstitialFullAd").setAction("FailedToShow").setDetail("isAdLoaded:false").build().log();
                }
            }
        }

        @Override
        public void onHulkAdDestroy() {
            // Clearing the field makes later show calls log "mGMInterstitialFullAd:null" and
            // getShowEcpm return null.
            if (null != mGMInterstitialFullAd) {
                mGMInterstitialFullAd.destroy();
                mGMInterstitialFullAd = null;
            }
        }

        @Override
        public boolean isVideoType() {
            // Marked as a video type, unlike the plain interstitial.
            return true;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (null != mGMInterstitialFullAd) {
                return mGMInterstitialFullAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public long getExpiredTime() {
            // 1,800,000 ms, that is 30 minutes, the same as the plain interstitial.
            return 1800000L;
        }

        @Override
        public void setContentAd(GMInterstitialFullAd contentAd) {
        }
    }

}
