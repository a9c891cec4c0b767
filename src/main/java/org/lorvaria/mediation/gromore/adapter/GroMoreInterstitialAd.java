/*
 * Adapts the GroMore interstitial ad to the mediation framework's custom-network contract. The
 * outer adapter initialises the GroMore helper and reports support by probing for the SDK's
 * interstitial class. On each loadAd it replaces its single static ad and starts loading it. The
 * nested static ad refuses to request until the SDK config has loaded, a placement id is set and a
 * tracked Activity is alive; it then builds a slot, requests the ad and reports the outcome
 * through succeed or fail. Showing re-checks readiness and two interception policies, then maps
 * GroMore callbacks to the framework's click, display and dismiss notifications.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.lang.ref.WeakReference;

import quasano.AdStrategyProvider;
import quasano.AdPolicyManager;
import quasano.BaseStaticAd;
import quasano.AdRequestParams;
import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.AdResolveData;
import quasano.FailMessageFormatter;
import quasano.AppContext;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

public class GroMoreInterstitialAd extends BaseCustomNetWork<SimpleWrapperAd, AdRequestParams> {
    private static final boolean DEBUG = false;
    private static final String TAG = "Hulk.GroMoreInterstitialAd";
    /**
     * Replaced on every loadAd, so destroy reaches only the static ad from the latest load.
     */
    private GroMoreStaticInterstitialAd mGroMoreStaticInterstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        boolean isSupport = false;
        try {
            // Loading the class by name lets the adapter answer false instead of crashing when the
            // GroMore SDK is missing; catching Throwable also covers linkage errors, not just
            // ClassNotFoundException.
            Class adClass = Class.forName("com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd");
            if (adClass != null) {
                isSupport = true;
            }
        } catch (Throwable ignore) {
        }
        return isSupport;
    }

    @Override
    public void destroy() {
        if (null != mGroMoreStaticInterstitialAd) {
            mGroMoreStaticInterstitialAd.destroy();
        }
    }

    @Override
    public void loadAd(Context context, final SimpleWrapperAd wrapper, AdRequestParams AdRequestParams) {
        mGroMoreStaticInterstitialAd = new GroMoreStaticInterstitialAd(context, wrapper, AdRequestParams);
        mGroMoreStaticInterstitialAd.load();
    }

    @Override
    public String getSourceParseTag() {
        // Differs from the full-screen adapter's "gm1f", while both report the same source tag
        // "gm".
        return "gm1";
    }

    @Override
    public String getSourceTag() {
        return "gm";
    }

    static class GroMoreStaticInterstitialAd extends BaseStaticAd<GMInterstitialAd> implements IGroMoreAdInfo {

        private GMInterstitialAd mInterstitialAd;

        public GroMoreStaticInterstitialAd(Context context, SimpleWrapperAd wrapper, AdRequestParams AdRequestParams) {
            super(context, wrapper, AdRequestParams);
        }

        @Override
        public AdStrategyProvider onHulkAdStyle() {
            return AdStrategyProvider.TYPE_INTERSTITIAL;
        }

        @Override
        public AdResolveData getResolveAdData() {
            AdResolveData resolveData = mResolveAdData;
            return mResolveAdData;
        }

        @Override
        public void onHulkAdLoad() {
            // The SDK config must have loaded before any request. If it hasn't, the helper is
            // re-initialised only when its init status is false, but this attempt still fails with
            // AD_SDK_NOT_INIT, so only a later load can benefit.
            if(!GMMediationAdSdk.configLoadSuccess()){
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                AdError3 adError = new AdError3(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(adError, adError.detail);
                return;
            }
            // TextUtils.isEmpty is true for both null and "", so either fails with
            // PLACEMENTID_EMPTY.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError3 adError = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(adError, adError.detail);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        private void loadInteractionAd(String mPlacementId) {
            // GroMore builds the ad against an Activity held weakly by the tracker, so both a
            // missing reference and an already collected Activity fail with ACTIVITY_EMPTY.
            WeakReference<Activity> currentActivity = ActivityTracker.getInstance().getActivity();
            if (currentActivity == null || currentActivity.get() == null) {
                AdError3 adError = new AdError3(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                fail(adError, adError.detail);
                return;
            }
            // Assigned before the load result arrives, so isAdLoaded and getPlacementId see this
            // instance early; isReady is what keeps them from treating it as loaded too soon.
            mInterstitialAd = new GMInterstitialAd(currentActivity.get(), mPlacementId);
            //baidu adn的相关信息设置
            GMAdSlotInterstitial.Builder builder = new GMAdSlotInterstitial.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f);
            // The download-model policy for source "gm" decides only the slot's download type: 1
            // when it is on, 0 otherwise. All other slot settings are the same either way.
            boolean isDownLoadModel = AdPolicyManager.getInstance(mContext).isDownloadModel("gm");
            GMAdSlotInterstitial adSlot = isDownLoadModel ? builder.setDownloadType(1).build() : builder.setDownloadType(0).build();
            mInterstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoad() {
                    // Hands the requested instance to succeed; this class keeps no loaded flag,
                    // and later readiness comes from isReady alone.
                    succeed(mInterstitialAd);
                }

                @Override
                public void onInterstitialLoadFail(AdError error) {
                    // A null error still fails with AD_LOAD_FAIL but with an empty detail.
                    // Otherwise the GroMore code is tagged; for example, code 5 with message "x"
                    // gives "gmi:5" and the formatted detail "(5,x)" under sourceTypeTag.
                    if (error == null) {
                        AdError3 adError = new AdError3(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message);
                        fail(adError, "");
                    } else {
                        AdError3 adError = new AdError3(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message, "gmi:" + error.code, error.message);
                        fail(adError, FailMessageFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                    }
                }
            });
        }

        @Override
        public BaseStaticAd<GMInterstitialAd> onHulkAdSucceed(GMInterstitialAd contentAd) {
            // Stores the given ad as the one that show, getShowEcpm and onHulkAdDestroy act on,
            // and returns this static ad as the result.
            this.mInterstitialAd = contentAd;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdError3 error) {
            // Returns false for every error.
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // Null-safe: after onHulkAdDestroy clears the field, this reports false.
            return (mInterstitialAd != null) ? mInterstitialAd.isReady() : false;
        }

        @Override
        public String getPlacementId() {
            // Reports the ad network's rit id taken from the shown ad's ecpm info rather than
            // mPlacementId; it returns null while there is no ad or no ecpm info.
            if (null != mInterstitialAd) {
                GMAdEcpmInfo ecpmInfo = mInterstitialAd.getShowEcpm();
                if (null != ecpmInfo) {
                    return ecpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public void show() {
            if (null != mInterstitialAd && mInterstitialAd.isReady()) {
                // The source tag comes from the loaded ad and may be null. It is checked first
                // against the SIM-card state, then against the policy manager under the label
                // "GroMoreInterstitialAd#show". Either interception returns silently, with no
                // notification sent.
                final String sourceTag = (String) GroMoreInitHelper.getHulkSource(mInterstitialAd).orNull();
                if(AdStrategyVerifier.getSimCardState().shouldInterceptAdRequest(sourceTag)){
                    return;
                }
                if(AdPolicyManager.getInstance(AppContext.getContext()).isIntercepted(sourceTag, "GroMoreInterstitialAd#show")){
                    return;
                }
                WeakReference<Activity> currentActivity = ActivityTracker.getInstance().getActivity();
                // Without a live Activity nothing happens, not even notifyCallShowAd.
                if (currentActivity != null && currentActivity.get() != null) {
                    notifyCallShowAd();
                    // The listener is set just before showAd, so each show routes GroMore's
                    // callbacks to this static ad's notify methods.
                    mInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                        @Override
                        public void onInterstitialAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onInterstitialShow() {
                            // Updates the base ad parameter from this ad before the display
                            // notification goes out.
                            GroMoreUtil.updateAdParameter(mBaseAdParameter,GroMoreStaticInterstitialAd.this);
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onInterstitialShowFail(AdError error) {

                        }

                        @Override
                        public void onInterstitialClosed() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }
                    });
                    mInterstitialAd.showAd(currentActivity.get());
                }
            }
        }

        @Override
        public void onHulkAdDestroy() {
            // Clearing the field makes isAdLoaded false and turns show and getShowEcpm into no-ops
            // afterwards.
            if (null != mInterstitialAd) {
                mInterstitialAd.destroy();
                mInterstitialAd = null;
            }
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (null != mInterstitialAd) {
                return mInterstitialAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public long getExpiredTime() {
            // 1,800,000 ms, that is 30 minutes.
            return 1800000L;
        }

        @Override
        public void setContentAd(GMInterstitialAd contentAd) {
        }
    }

}
