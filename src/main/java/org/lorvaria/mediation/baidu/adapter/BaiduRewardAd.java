/*
 * Loads and shows Baidu rewarded video ads for the mediation layer. loadAd builds one ad object
 * per call and keeps the most recent one so that destroy can reach it. Before creating the SDK ad
 * object, the ad checks the placement id, the app key, the SDK's init state and the ad size. The
 * ready flag becomes true only when the video download succeeds; that callback also updates the
 * request's eCPM and reports success, and show() clears the flag again. Bidding goes through
 * BaiduAdBidding, which reads the current video ad through a supplier.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;

import quasano.AdStrategyProvider;
import quasano.AdvertiserCrawler;
import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.EcpmParser;
import quasano.FailMessageFormatter;
import quasano.RewardAd;
import quasano.RewardLoadCallback;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;
import org.lorvaria.mediation.openapi.RewardItem;

/**
 * A {@code BaiduRewardAd} is a ad instance which loads Baidu reward ads in your app.
 */
public class BaiduRewardAd extends BaseCustomNetWork<SimpleWrapperAd, RewardLoadCallback> {
  private static final String TAG = "Hulk.BaiduRewardAd";

  private static final boolean DEBUG = false;

  /**
   * Holds only the latest load. A new loadAd replaces the reference, so destroy reaches only the
   * ad from the last load.
   */
  private BaiduStaticRewardAd mBaiduStaticRewardAd;

  @Override
  public void init(final Context activity) {
    super.init(activity);
    BaiduInitHelper.init(activity);
  }

  @Override
  public boolean isSupport() {
    // Any Throwable while loading the Baidu reward class falls through to false.
    try {
      Class<?> rewardController = Class.forName("com.baidu.mobads.sdk.api.RewardVideoAd");
      if (rewardController != null) {
        return true;
      }
    } catch (Throwable ignored) {
    }

    return false;
  }

  @Override
  public void loadAd(Context androidContext, SimpleWrapperAd adRequestParameter, RewardLoadCallback callback) {
    BaiduStaticRewardAd wrapperReward = new BaiduStaticRewardAd(androidContext, adRequestParameter, callback);
    this.mBaiduStaticRewardAd = wrapperReward;
    wrapperReward.load();
  }

  @Override
  public void destroy() {
    if (null != mBaiduStaticRewardAd) {
      mBaiduStaticRewardAd.destroy();
    }
  }

  @Override
  public String getSourceParseTag() {
    return "bdr";
  }

  @Override
  public String getSourceTag() {
    return "bd";
  }


  static class BaiduStaticRewardAd extends RewardAd<RewardVideoAd> {
    private RewardVideoAd mRewardVideoAd;

    /**
     * Reset on each load, set in onVideoDownloadSuccess and cleared by show, so a second show call
     * does nothing until a new download succeeds.
     */
    private boolean isAdLoad = false;
    private final SimpleWrapperAd requestParameter;
    private final BaiduAdBidding bidding;

    public BaiduStaticRewardAd(Context context, SimpleWrapperAd adRequestParameters, RewardLoadCallback nativeAdListener) {
      super(context, adRequestParameters, nativeAdListener);
      this.mContext = context;
      this.requestParameter = adRequestParameters;
      // The supplier reads mRewardVideoAd lazily, so bidding sees the ad created later in
      // loadRewardAd.
      this.bidding = BaiduAdBidding.ofRewardVideoAd(() -> Optional.fromNullable(mRewardVideoAd));
    }

    @Override
    public AdStrategyProvider onHulkAdStyle() {
      // Reports the interstitial style type for this reward ad.
      return AdStrategyProvider.TYPE_INTERSTITIAL;
    }

    @Override
    protected AdvertiserCrawler<?> getAdvertiserCrawler() {
      return new AdvertiserCrawlers.RewardVideoAdCrawler(() -> Optional.fromNullable(mRewardVideoAd));
    }

    @Override
    public void onHulkAdLoad() {
      // The placement id is checked before the app key, and each failure returns before anything
      // is loaded.
      if (TextUtils.isEmpty(mPlacementId)) {
        AdError3 adError = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code,
            AdErrorCode.PLACEMENTID_EMPTY.message);
        fail(adError, adError.message);
        return;
      }

      if (TextUtils.isEmpty(BaiduInitHelper.getAppKey(mContext))) {
        AdError3 adError = new AdError3(AdErrorCode.AD_SDK_NOT_INIT.code,
            AdErrorCode.AD_SDK_NOT_INIT.message);
        fail(adError, adError.message);
        return;
      }

      if (!BaiduInitHelper.getInitStatus()){
        BaiduInitHelper.init(mContext);
      }

      isAdLoad = false;
      loadRewardAd(mPlacementId);
    }

    @Override
    public RewardAd<RewardVideoAd> onHulkAdSucceed(RewardVideoAd rewardVideoAd) {
      // Keeps the SDK object and returns this same instance as the loaded ad.
      this.mRewardVideoAd = rewardVideoAd;
      return this;
    }

    @Override
    public void setContentAd(RewardVideoAd rewardVideoAd) {
    }

    @Override
    public boolean isAdLoaded() {
      return isAdLoad;
    }

    @Override
    public void show() {
      // Nothing happens unless both the object exists and its video has downloaded; the flag is
      // cleared once the SDK show is called.
      if (mRewardVideoAd != null && isAdLoad) {
        notifyCallShowAd();
        mRewardVideoAd.show();
        isAdLoad = false;
      }
    }

    @Override
    public boolean onHulkAdError(AdError3 adError) {
      return false;
    }

    @Override
    public void onHulkAdDestroy() {
    }

    private void loadRewardAd(String placementId) {
      // mAdSize comes from the base class, and the load fails with ADSIZE_EMPTY when it is absent.
      if (mAdSize == null) {
        AdError3 adError = new AdError3(AdErrorCode.ADSIZE_EMPTY.code, AdErrorCode.ADSIZE_EMPTY.message);
        fail(adError, adError.message);
        return;
      }

      mRewardVideoAd = new RewardVideoAd(mContext, placementId, rewardVideoAdListener, false);
      mRewardVideoAd.load();

    }

    /**
     * Created with the instance, so the listener exists before loadRewardAd passes it to the SDK.
     */
    private RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {

      @Override
      public void onAdShow() {
        notifyAdDisplayed();
      }

      @Override
      public void playCompletion() {
        doOnVideoCompletion();
      }

      @Override
      public void onAdClick() {
        notifyAdClicked();
      }

      @Override
      public void onAdClose(float v) {
        notifyAdDismissed();
      }

      @Override
      public void onAdFailed(String reason) {
        AdError3 adError = new AdError3(AdErrorCode.UNSPECIFIED.code,
            AdErrorCode.UNSPECIFIED.message);
        // Every SDK failure is reported as UNSPECIFIED, with the SDK's reason text prefixed by the
        // source tag.
        fail(adError, FailMessageFormatter.format(sourceTypeTag, reason));
      }

      @Override
      public void onAdSkip(float v) {

      }

      @Override
      public void onVideoDownloadFailed() {

      }

      @Override
      public void onVideoDownloadSuccess() {
        isAdLoad = true;
        if (null != requestParameter) {
          // The parsed level replaces the request's eCPM only when parsing yields a value;
          // otherwise the existing ecpm stays unchanged.
          requestParameter.ecpm = EcpmParser.parse(mRewardVideoAd.getECPMLevel()).or(requestParameter.ecpm);
        }
        // Success is reported only after the flag and eCPM are set, so anything reacting to
        // succeed sees a ready ad.
        succeed(mRewardVideoAd);
      }

      @Override
      public void onRewardVerify(boolean b) {
        // A default RewardItem is granted on each call, whatever the verify flag says.
        notifyRewarded(new RewardItem());
      }

      @Override
      public void onAdLoaded() {

      }

    };


    @Override
    public boolean isBiddingSupported() {
      return true;
    }

    @Override
    public Optional<Integer> getBiddingECPM() {
      return bidding.eCPM();
    }

    @Override
    public void onReceive(BidSummary result) {
      bidding.processBiddingResult(result, this);
    }

    @Override
    public long getExpiredTime() {
      // Lifetime of one hour: 60 * 60 * 1000 = 3,600,000 ms.
      return 60 * 60 * 1000;
    }

    @Override
    public boolean isVideoCompletionCallbackSupported() {
      // playCompletion forwards to doOnVideoCompletion, which is what this flag advertises.
      return true;
    }
  }
}
