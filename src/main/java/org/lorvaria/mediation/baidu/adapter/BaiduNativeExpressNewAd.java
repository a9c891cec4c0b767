/*
 * Loads Baidu express native ads (ads the SDK renders itself) for the mediation layer and wraps
 * each returned response as a displayable native ad. loadAd hands each request to a new loader.
 * The loader checks the SDK app key, initialises the SDK when needed, requires a placement id and
 * a tracked Activity, and then requests ads. Its listener turns no-fill and SDK failure reasons
 * into framework error codes and passes any non-empty result list on as a success. The wrapper ad
 * clears the holder's container, registers callbacks and calls render, and the rendered view is
 * added to the container only in onAdRenderSuccess. Bidding eCPM and bid results go through
 * BaiduAdBidding, which reads the current response through a supplier.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import quasano.AdStrategyProvider;
import quasano.AdType;
import quasano.AdvertiserCrawler;
import quasano.AdErrorCode;
import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdEventLogger;
import quasano.FailMessageFormatter;
import quasano.NativeAd2;
import quasano.NativeLoadCallback;
import quasano.NativeLoader;
import quasano.NativeRequestParameter;
import quasano.NativeViewHolder;
import quasano.ScreenUtils;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

/**
 * A {@code BaiduNativeExpressNewAd} is a ad instance which loads Baidu native express ads in
 * your app.
 */
public class BaiduNativeExpressNewAd extends BaseCustomNetWork<NativeRequestParameter, NativeLoadCallback> {
  /**
   * Log tag used when the express view finishes rendering.
   */
  private static final String TAG = "Hulk.BaiduNativeExpressNewAd";

  @Override
  public void init(final Context activity) {
    // The base class is initialised before the Baidu SDK, so both are set up before any load.
    super.init(activity);
    BaiduInitHelper.init(activity);
  }

  /**
   * Reports support when the Baidu native manager class can be loaded at runtime; any Throwable
   * during the lookup, such as a missing class or linkage error, gives false.
   */
  @Override
  public boolean isSupport() {
    boolean result = false;
    try {
      Class<?> nativeManager = Class.forName(
          "com.baidu.mobads.sdk.api.BaiduNativeManager");
      if (nativeManager != null) {
        result = true;
      }
    } catch (Throwable e) {
      result = false;
    }
    return result;
  }

  @Override
  public void loadAd(Context androidContext, NativeRequestParameter adRequestParameter, NativeLoadCallback callback) {
    // A new loader is built for each request, and this network instance keeps no reference to it.
    BaiduNativeExpressNewAdLoader baiduNativeExpressNewAdLoader = new BaiduNativeExpressNewAdLoader(androidContext, adRequestParameter, callback, getSourceParseTag());
    baiduNativeExpressNewAdLoader.load();
  }

  @Override
  public void destroy() {

  }


  @Override
  public String getSourceParseTag() {
    // This tag reaches the loader as sourceTypeTag and prefixes the detail text of SDK-side
    // failures.
    return "bdnef";
  }

  @Override
  public String getSourceTag() {
    return "bd";
  }

  static class BaiduNativeExpressNewAdLoader extends NativeLoader<ExpressResponse> {
    private final String sourceTypeTag;

    BaiduNativeExpressNewAdLoader(
        final Context context,
        final NativeRequestParameter adInternalRequestParameter,
        final NativeLoadCallback adLoadListener,
        String sourceTypeTag) {
      super(context, adInternalRequestParameter, adLoadListener);
      this.sourceTypeTag = sourceTypeTag;
    }

    /**
     * Checks run in a fixed order: an empty app key fails at once with AD_SDK_NOT_INIT, and the
     * SDK is initialised only when it reports it is not yet initialised.
     */
    @Override
    public void onHulkAdLoad() {
      if (TextUtils.isEmpty(BaiduInitHelper.getAppKey(mContext))) {
        AdError3 adError = new AdError3(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
        fail(adError, adError.message);
        return;
      }
      if (!BaiduInitHelper.getInitStatus()){
        BaiduInitHelper.init(mContext);
      }
      loadNativeAd();
    }

    private void loadNativeAd() {
      // placementId and mContext come from NativeLoader, which filled them from the request
      // parameter.
      if (TextUtils.isEmpty(placementId)) {
        AdError3 adError = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code,
            AdErrorCode.PLACEMENTID_EMPTY.message);
        fail(adError, adError.message);
        return;
      }
      WeakReference<Activity> activityRef = ActivityTracker.getInstance().getActivity();
      // The Activity is held weakly, so it can be gone even when the tracker returns a reference;
      // both cases fail with ACTIVITY_EMPTY before any request is sent.
      if (activityRef == null || activityRef.get() == null) {
        AdError3 adError = new AdError3(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
        fail(adError, adError.message);
        return;
      }

      BaiduNativeManager.ExpressAdListener expressAdListener = new BaiduNativeManager.ExpressAdListener() {
        @Override
        public void onNoAd(final int i, final String s) {
          AdError3 adError = new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
          // The raw SDK code and text go into the detail; for example i = 5 and s = "x" give the
          // detail "(5,x)".
          fail(adError, FailMessageFormatter.format(sourceTypeTag, "(" + i + "," + s + ")"));
        }

        @Override
        public void onNativeLoad(final List<ExpressResponse> list) {
          // A null or empty list counts as no fill, so succeedList only ever receives at least one
          // response.
          if (list != null && list.size() > 0) {
            succeedList(list);
          } else {
            AdError3 adError = new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
            fail(adError, FailMessageFormatter.format(sourceTypeTag, "(" + adError.message + "," + adError.code  + ")"));
          }
        }

        @Override
        public void onNativeFail(int reason, String message) {

          AdError3 adError;
          // Only the mapped error reaches the failure message: 0, 1001 and 1040001 have their own
          // codes and any other reason becomes UNSPECIFIED. The SDK's own message text is dropped.
          switch (reason) {
            case 0:
              adError = new AdError3(AdErrorCode.LOAD_AD_FAILED.code, AdErrorCode.LOAD_AD_FAILED.message);
              break;
            case 1001:
              adError = new AdError3(AdErrorCode.CONFIG_ERROR.code, AdErrorCode.CONFIG_ERROR.message);
              break;
            case 1040001:
              adError = new AdError3(AdErrorCode.INTERNAL_ERROR.code, AdErrorCode.INTERNAL_ERROR.message);
              break;
            default:
              adError = new AdError3(AdErrorCode.UNSPECIFIED.code, AdErrorCode.UNSPECIFIED.message);
              break;
          }
          fail(adError, FailMessageFormatter.format(sourceTypeTag, "(" + adError.message + "," + adError.code  + ")"));
        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }
      };
      // A new manager is built for each load, bound to the current placement id.
      BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(mContext, placementId);
      RequestParameters mRequestParameters = new RequestParameters.Builder()
          .downloadAppConfirmPolicy(3)
          .build();
      mBaiduNativeManager.loadExpressAd(mRequestParameters, expressAdListener);

    }

    @Override
    public NativeAd2<ExpressResponse> onHulkAdSucceed(final ExpressResponse nativeResponse) {
      // Each response is wrapped in its own ad, which keeps this loader as its loader.
      return new BaiduStaticNativeExpressNewAd(mContext, this, nativeResponse);
    }

    @Override
    public boolean onHulkAdError(AdError3 adError) {
      return false;
    }

    @Override
    public void onHulkAdDestroy() {

    }

    @Override
    public AdStrategyProvider onHulkAdStyle() {
      return AdStrategyProvider.TYPE_NATIVE;
    }

  }


  /**
   * One displayable ad per express response. The response can render itself into a container and
   * reports clicks and exposures through the listeners set in onPrepare.
   */
  static class BaiduStaticNativeExpressNewAd extends NativeAd2<ExpressResponse> {
    /**
     * Compared with the response's style type to choose a narrower layout width.
     */
    public final int VERTICAL_VIDEO_STYLE = 41;
    private final BaiduAdBidding bidding;
    private ExpressResponse mNativeResponse;
    private Context mContext;

    public BaiduStaticNativeExpressNewAd(Context context, NativeLoader<ExpressResponse> adLoader, ExpressResponse nativeResponseObject) {
      super(context, adLoader, nativeResponseObject);
      // The bidding helper reads mNativeResponse lazily, so it sees the assignment on the next
      // line, and after onDestroy it sees an absent value.
      this.bidding = BaiduAdBidding.ofExpressResponse(() -> Optional.fromNullable(mNativeResponse));
      this.mNativeResponse = nativeResponseObject;
      this.mContext = context;
    }

    @Override
    protected AdvertiserCrawler<?> getAdvertiserCrawler() {
      return new AdvertiserCrawlers.NativeExpressResponseCrawler(() -> Optional.fromNullable(mNativeResponse));
    }

    @Override
    protected void onPrepare(NativeViewHolder nativeStaticViewHolder, List<View> list) {
      // The show call is reported before the guards below, so it is counted even when nothing gets
      // rendered.
      notifyCallShowAd();
      if (mNativeResponse == null) {
        return;
      }
      if (nativeStaticViewHolder == null || nativeStaticViewHolder.containerView == null) {
        return;
      }
      // Any earlier content is removed, and a hidden container is made visible, so that only the
      // newly rendered express view appears.
      nativeStaticViewHolder.containerView.removeAllViews();
      if (nativeStaticViewHolder.containerView.getVisibility() != View.VISIBLE) {
        nativeStaticViewHolder.containerView.setVisibility(View.VISIBLE);
      }
      mNativeResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
        @Override
        public void onAdClick() {
          notifyAdClicked();
        }

        @Override
        public void onAdRenderSuccess(View view, float v, float v2) {
          Log.i(TAG, "onAdRenderSuccess: " + v + ", " + v2);
          // The response may have been cleared by onDestroy between render and this callback.
          if (mNativeResponse == null) {
            return;
          }
          ViewGroup.LayoutParams layoutParams;
          if (mNativeResponse.getStyleType() == VERTICAL_VIDEO_STYLE) {
            // Integer math: a screen width of 1080 gives 1080 * 3 / 4 = 810 pixels, and 1081 also
            // gives 810 because the remainder is dropped.
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(nativeStaticViewHolder.containerView.getContext()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
          } else {
            layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
          }
          WeakReference<Activity> activityRef = ActivityTracker.getInstance().getActivity();
          // Without a live Activity the failure is only logged, and the view is still added below;
          // it simply has no Activity bound for interaction.
          if (activityRef == null || activityRef.get() == null) {
            (new AdEventLogger()).module("HulkBaiduNativeExpressNewAd")
                .event("FailedToShowAd")
                .reason("ActivityIsNull")
                .slotId(mBaseAdParameter.slotId).sourceTag(mBaseAdParameter.sourceTag).build()
                .send();
          } else {
            mNativeResponse.bindInteractionActivity(activityRef.get());
          }
          nativeStaticViewHolder.containerView.addView(view, layoutParams);
        }

        @Override
        public void onAdRenderFail(View view, String s, int i) {
          // A render failure is reported through the impression notifier, with the SDK code and
          // the text "expose failed:" followed by the SDK's message.
          notifyAdImpressed(i, "expose failed:" + s);
        }

        @Override
        public void onAdExposed() {
          notifyAdImpressed();
        }

        @Override
        public void onAdUnionClick() {

        }
      });

      mNativeResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
        @Override
        public void onADPermissionShow() {

        }

        @Override
        public void onADPermissionClose() {

        }

        @Override
        public void onADPrivacyClick() {

        }

        @Override
        public void adDownloadWindowShow() {

        }

        @Override
        public void adDownloadWindowClose() {

        }
      });

      mNativeResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
        @Override
        public void onDislikeWindowShow() {

        }

        @Override
        public void onDislikeWindowClose() {

        }

        @Override
        public void onDislikeItemClick() {

        }
      });
      // Every listener is registered before render, so the render callbacks above have a receiver.
      mNativeResponse.render();
    }

    @Override
    protected void onDestroy() {
      // After this the suppliers in the bidding helper and the crawler see an absent response.
      mNativeResponse = null;
      mContext = null;
    }

    @Override
    public void setContentNative(ExpressResponse nativeResponse) {
      if (nativeResponse != null) {
        // The ad type falls back to image when the request parameter carries none. The built ad
        // never autoplays video and can always be closed.
        AdType adType = AdType.AD_TYPE_IMAGE;
        if (mBaseAdParameter.adType != null) {
          adType = mBaseAdParameter.adType;
        }
        new NativeAd2.Builder(this, mBaseAdParameter)
            .setAutoPlayVideo(false)
            .setCloseable(true)
            .setAdType(adType)
            .build();
      }
    }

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
      // Lifetime of 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
      return 30 * 60 * 1000;
    }

    @Override
    public void showDislikeDialog() {

    }

  }

}
