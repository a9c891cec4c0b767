/*
 * Plugs GroMore mediation draw ads into the host framework's native ad pipeline. The outer class
 * is the network entry point: it starts the SDK through GroMoreInitHelper, reports support by
 * probing for the draw ad class, and creates a GroMoreNativeDrawLoader for each loadAd call. The
 * loader checks SDK configuration and the placement id, then requests one draw ad through
 * GMUnifiedDrawAd on the tracked Activity. It applies sim-card and policy blocking, then calls
 * succeedList or fail. Each delivered GMDrawAd is wrapped in GroMoreStaticNativeDrawAd, which
 * builds media views, binds host views to the SDK on prepare, and releases images and the SDK ad
 * on destroy.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quasano.AdType;
import quasano.AdStrategyProvider;
import quasano.AdPolicyManager;
import quasano.NativeLoader;
import quasano.NativeAd2;
import quasano.NativeLoadCallback;
import quasano.NativeRequestParameter;
import quasano.NativeViewHolder;
import quasano.ActivityTracker;
import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.ImagePreloader;
import quasano.AdEventLogger;
import quasano.AdResolveData;
import quasano.ArrayConverter;
import quasano.FailMessageFormatter;
import quasano.AppContext;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

/**
 * Network entry point registered with the mediation core. It only starts the SDK and spawns
 * loaders; all per-ad state lives in the nested wrapper and loader classes.
 */
public class GroMoreNativeDrawAd extends BaseCustomNetWork<NativeRequestParameter, NativeLoadCallback> {


    private static final String TAG = "Hulk.GroMoreDrawAd";
    /**
     * Gates every Log call in this file. Methods that test it several times copy it into a local
     * first.
     */
    private static boolean DEBUG;


    /**
     * Holds the loader of the latest request only; each loadAd call replaces it, so earlier
     * loaders are no longer referenced here.
     */
    private GroMoreNativeDrawLoader groMoreNativeDrawLoader;

    @Override
    public void init(Context context) {
        super.init(context);
        boolean isDebug = DEBUG;
        if (isDebug) {
            Log.d(TAG, "init ----- ");
        }
        // Starting the SDK here is not the only start path: the loader starts it again when a load
        // finds the SDK configuration not yet loaded and GroMoreInitHelper reports no init under
        // way.
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        boolean isDebug = DEBUG;
        if (isDebug) {
            Log.d(TAG, "DrawAd isSupport invoke");
        }
        // Probes by reflection so the adapter can be packaged without the GroMore draw classes.
        // Any Throwable, such as ClassNotFoundException or NoClassDefFoundError, makes this return
        // false instead of crashing the caller.
        try {
            Class<?> drawClass = Class.forName("com.bytedance.msdk.api.v2.ad.draw.GMDrawAd");
            if (isDebug) {
                Log.d(TAG, "DrawAd support " + drawClass);
            }
            if (drawClass != null) {
                return true;
            }
        } catch (Throwable e) {
            if (isDebug) {
                Log.e(TAG, "DrawAd not support", e);
            }
        }
        return false;
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter adRequestParams, NativeLoadCallback customEventNativeListener) {
        // Passes the "gmd" parse tag so the loader can prefix formatted failure messages with it.
        this.groMoreNativeDrawLoader = new GroMoreNativeDrawLoader(context, adRequestParams, customEventNativeListener, getSourceParseTag());
        groMoreNativeDrawLoader.load();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getSourceParseTag() {
        // This value reaches the loader as sourceTypeTag and appears in FailMessageFormatter
        // output for no-fill, blocked and SDK load failures.
        return "gmd";
    }

    @Override
    public String getSourceTag() {
        return "gm";
    }


    /**
     * Wraps one loaded GMDrawAd as a host NativeAd2. It fills the host's ad data from the SDK ad,
     * renders and registers views in onPrepare, and forwards SDK click, impression and dislike
     * events to the base class notifiers.
     */
    static class GroMoreStaticNativeDrawAd extends NativeAd2<GMDrawAd> implements IGroMoreAdInfo {

        /**
         * Views that onPrepare creates or receives and that load images through ImagePreloader.
         * They are kept so onDestroy can clear those image loads.
         */
        private ImageView mBannerView;
        private ImageView mAdIconView;
        /**
         * Image views for the multi-image layout, up to three per prepare. The list is emptied on
         * destroy.
         */
        private List<ImageView> mGroupViews = new ArrayList<>();
        private GMDrawAd gmDrawAd;

        public GroMoreStaticNativeDrawAd(Context context, NativeLoader<GMDrawAd> loader, GMDrawAd classData) {
            super(context, loader, classData);
            this.gmDrawAd = classData;
            this.setObserverState(true);
        }

        @Override
        public AdResolveData getResolveAdData() {
            return mResolveAdData;
        }


        @Override
        public String getPlacementId() {
            // Uses the network slot id from the SDK's show eCPM info. The result is null until the
            // SDK provides that info, and also after onDestroy has nulled gmDrawAd.
            if (this.gmDrawAd != null) {
                GMAdEcpmInfo adEcpmInfo = this.gmDrawAd.getShowEcpm();
                if (adEcpmInfo != null) {
                    if (DEBUG) {
                        Log.d(TAG, "getPlacementId =  " + adEcpmInfo.getAdNetworkRitId());
                    }
                    return adEcpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        protected void onPrepare(NativeViewHolder nativeViewBinder, List<View> clickViews) {
            boolean isDebug = DEBUG;
            if (isDebug) {
                Log.d(TAG, "onPrepare thread :" + Thread.currentThread().getName());
            }
            // The show attempt is reported before the null and readiness checks, so it is counted
            // even when nothing is rendered.
            notifyCallShowAd();
            if (gmDrawAd == null) {
                return;
            }
            // An ad that is no longer ready is not bound. A FailedToShowAd event with reason
            // AdIsNotReady is sent, and the caller gets no other signal.
            if (!gmDrawAd.isReady()) {
                if (isDebug) {
                    Log.d(TAG, "广告已经无效，建议重新请求");
                }
                new AdEventLogger().setCategory("HulkGromoreDrawAd").setAction("FailedToShowAd").setAdSlotId(mBaseAdParameter.adSlotId).setSourceType(mBaseAdParameter.sourceType).setReason("AdIsNotReady").markFailed().send();
                return;
            }

            if (nativeViewBinder != null) {
                if (nativeViewBinder.containerView != null) {
                    // The SDK binds through a TTNativeAdView root, so the container is made into
                    // one. If it already is one, it is used as is. If its parent is one, the
                    // parent is used, so no second wrapper is nested. Otherwise a new wrapper is
                    // inserted.
                    if (!(nativeViewBinder.containerView instanceof TTNativeAdView)) {
                        if (nativeViewBinder.containerView.getParent() != null && nativeViewBinder.containerView.getParent() instanceof TTNativeAdView) {
                            nativeViewBinder.containerView = (ViewGroup) nativeViewBinder.containerView.getParent();
                        } else {
                            // Wrap the existing children in a TTNativeAdView as the SDK requires
                            List<View> datas = new ArrayList<>();
                            // Children are copied out before removeAllViews, because each one must
                            // be detached from the container before it can be added to the new
                            // wrapper.
                            for (int index = 0; index < nativeViewBinder.containerView.getChildCount(); index++) {
                                View v = nativeViewBinder.containerView.getChildAt(index);
                                datas.add(v);
                            }
                            nativeViewBinder.containerView.removeAllViews();
                            TTNativeAdView nativeAdView = new TTNativeAdView(getContext());
                            if (datas.size() > 0) {
                                // The wrapper takes the first child's layout params. For example,
                                // a single child laid out MATCH_PARENT by WRAP_CONTENT gives a
                                // wrapper of the same size. With no children, the wrapper fills
                                // the container.
                                nativeAdView.setLayoutParams(datas.get(0).getLayoutParams());
                            } else {
                                nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            for (View v : datas) {
                                nativeAdView.addView(v);
                            }
                            nativeViewBinder.containerView.addView(nativeAdView);
                            // From here on, containerView points at the wrapper, so the click list
                            // and registerView below use the TTNativeAdView and not the host's
                            // original container.
                            nativeViewBinder.containerView = nativeAdView;
                        }
                    }
                    if (nativeViewBinder.iconView != null) {
                        // getIconImageUrl reads the icon set by setContentNative, while the SDK's
                        // own getIconUrl is what gets loaded. The icon is only shown when both are
                        // present.
                        if (!TextUtils.isEmpty(getIconImageUrl())) {
                            String icon = this.gmDrawAd.getIconUrl();
                            if (icon != null) {
                                mAdIconView = nativeViewBinder.iconView;
                                ImagePreloader.load(getContext(), icon, nativeViewBinder.iconView);
                            }
                        }
                    }
                    if (nativeViewBinder.logoLayout != null) {
                        if (this.gmDrawAd.getAdLogoView() != null) {
                            nativeViewBinder.logoLayout.addView(this.gmDrawAd.getAdLogoView());
                        }
                    }
                    // GMViewBinder matches views by id, so each bound host view needs a real id.
                    // The media views created below get theirs from View.generateViewId.
                    GMViewBinder.Builder builder = new GMViewBinder.Builder(0);
                    if (nativeViewBinder.titleView != null) {
                        builder.titleId(nativeViewBinder.titleView.getId());
                    }
                    if (nativeViewBinder.descriptionView != null) {
                        builder.descriptionTextId(nativeViewBinder.descriptionView.getId()).sourceId(0);
                    }
                    if (nativeViewBinder.ctaView != null) {
                        builder.callToActionId(nativeViewBinder.ctaView.getId());
                    }
                    if (nativeViewBinder.logoLayout != null) {
                        builder.logoLayoutId(nativeViewBinder.logoLayout.getId());
                    }
                    if (nativeViewBinder.iconView != null) {
                        builder.iconImageId(nativeViewBinder.iconView.getId());
                    }

                    if (nativeViewBinder.mediaContainer != null) {
                        // The media container is cleared first, so preparing the same holder again
                        // replaces the media views and does not stack them.
                        nativeViewBinder.mediaContainer.removeAllViews();
                        if (DEBUG) {
                            Log.e(TAG, "当前广告的类型是=" + gmDrawAd.getAdImageMode());
                        }
                        // Layout is chosen by image mode. Modes 2, 3 and 16 show one main image
                        // from getImageUrl, mode 4 shows an image row, and modes 5 and 15 show a
                        // TTMediaView video. Any other mode only logs, leaving the media container
                        // empty and no main image id bound.
                        if (gmDrawAd.getAdImageMode() == 2 || gmDrawAd.getAdImageMode() == 3
                                || gmDrawAd.getAdImageMode() == 16) {
                            if (!TextUtils.isEmpty(gmDrawAd.getImageUrl())) {
                                mBannerView = new ImageView(nativeViewBinder.mediaContainer.getContext());
                                mBannerView.setId(View.generateViewId());
                                mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // A full-screen holder stretches the media to the container
                                // height; otherwise the media wraps its content.
                                int height = nativeViewBinder.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                                mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                                nativeViewBinder.mediaContainer.addView(mBannerView);
                                ImagePreloader.load(getContext(), gmDrawAd.getImageUrl(), mBannerView);
                                builder.mainImageId(mBannerView.getId());
                            }
                        } else if (gmDrawAd.getAdImageMode() == 4) {
                            if (gmDrawAd.getImageList() != null && gmDrawAd.getImageList().size() >= 0) {
                                int height = nativeViewBinder.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

                                LinearLayout linearLayout = new LinearLayout(nativeViewBinder.mediaContainer.getContext());
                                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                                nativeViewBinder.mediaContainer.addView(linearLayout);
                                // At most three images are shown, each with width 0 and weight 1
                                // so they share the row evenly. For example, a list of five URLs
                                // yields three views, each a third of the width.
                                for (int i = 0; i < Math.min(3, gmDrawAd.getImageList().size()); i++) {
                                    ImageView imageView = new ImageView(nativeViewBinder.mediaContainer.getContext());
                                    imageView.setId(View.generateViewId());
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1);
                                    imageView.setLayoutParams(params);
                                    linearLayout.addView(imageView);
                                    ImagePreloader.load(getContext(), gmDrawAd.getImageList().get(i), imageView);
                                    mGroupViews.add(imageView);
                                }
                                // With an empty image list there is no first child, so no main
                                // image id is set on the binder.
                                if (linearLayout.getChildAt(0) != null) {
                                    builder.mainImageId(linearLayout.getChildAt(0).getId());
                                }
                            }
                        } else if (gmDrawAd.getAdImageMode() == 5 || gmDrawAd.getAdImageMode() == 15) {
                            //视频
                            TTMediaView mTTMediaView = new TTMediaView(getContext());
                            mTTMediaView.setId(View.generateViewId());
                            int height = nativeViewBinder.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                            mTTMediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                            nativeViewBinder.mediaContainer.addView(mTTMediaView);
                            builder.mediaViewIdId(mTTMediaView.getId());
                            // The video listener only logs. Video events are not forwarded to the
                            // host notifiers.
                            gmDrawAd.setVideoListener(new GMVideoListener() {
                                @Override
                                public void onVideoStart() {
                                    if (DEBUG) {
                                        Log.d(TAG, "onVideoStart");
                                    }
                                }

                                @Override
                                public void onVideoPause() {
                                    if (DEBUG) {
                                        Log.d(TAG, "onVideoPause");
                                    }
                                }

                                @Override
                                public void onVideoResume() {
                                    if (DEBUG) {
                                        Log.d(TAG, "onVideoResume");
                                    }
                                }

                                @Override
                                public void onVideoCompleted() {
                                    if (DEBUG) {
                                        Log.d(TAG, "onVideoCompleted");
                                    }
                                }

                                @Override
                                public void onVideoError(AdError adError) {
                                    if (DEBUG) {
                                        Log.d(TAG, "onVideoError");
                                    }
                                }
                            });
                        } else {
                            if (DEBUG) {
                                Log.e(TAG, "展示样式错误");
                            }
                        }

                    }
                    if (nativeViewBinder.titleView != null) {
                        TextView textView = nativeViewBinder.titleView;
                        String mTitle = gmDrawAd.getTitle();
                        if (textView != null && mTitle != null) {
                            textView.setText(mTitle);
                        }
                    }
                    if (nativeViewBinder.descriptionView != null) {
                        TextView textView = nativeViewBinder.descriptionView;
                        String mDescription = gmDrawAd.getDescription();
                        if (textView != null && mDescription != null) {
                            textView.setText(mDescription);
                        }
                    }
                    if (nativeViewBinder.ctaView != null) {
                        TextView textView = nativeViewBinder.ctaView;
                        // The CTA follows the interaction type. Types 2 and 3 show the action text
                        // or a details fallback, type 4 shows the action text or a download
                        // fallback, and type 5 shows a fixed call label. Any other type hides the
                        // CTA.
                        int type = gmDrawAd.getInteractionType();
                        if (type == 2 || type == 3) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? "查看详情" : gmDrawAd.getActionText());
                        } else if (type == 4) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? "立即下载" : gmDrawAd.getActionText());
                        } else if (type == 5) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText("立即拨打");
                        } else {
                            textView.setVisibility(View.GONE);
                            if (DEBUG) {
                                Log.e(TAG, "交互类型异常");
                            }
                        }
                    }
                    // Set before registerView. Clicks map to notifyAdClicked. On show, the ad
                    // parameters are refreshed from the SDK first, so eCPM data is in place before
                    // notifyAdImpressed reports the impression.
                    gmDrawAd.setDrawAdListener(new GMDrawAdListener() {
                        @Override
                        public void onAdClick() {
                            if (DEBUG) {
                                Log.d(TAG, "onAdClick 自渲染广告被点击");
                            }
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdShow() {
                            if (DEBUG) {
                                Log.d(TAG, "onAdShow 广告展示");
                            }
                            GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawAd.this);
                            notifyAdImpressed();
                        }
                    });
                    // The container, title, description, icon and media go into the general click
                    // list. The CTA is passed separately as the only creative view.
                    List<View> adCLickViews = new ArrayList<>();
                    if (nativeViewBinder.containerView != null) {
                        adCLickViews.add(nativeViewBinder.containerView);
                    }
                    if (nativeViewBinder.titleView != null) {
                        adCLickViews.add(nativeViewBinder.titleView);
                    }
                    if (nativeViewBinder.descriptionView != null) {
                        adCLickViews.add(nativeViewBinder.descriptionView);
                    }
                    if (nativeViewBinder.iconView != null) {
                        adCLickViews.add(nativeViewBinder.iconView);
                    }
                    if (nativeViewBinder.mediaContainer != null) {
                        adCLickViews.add(nativeViewBinder.mediaContainer);
                    }
                    List<View> creativeViews = new ArrayList<>();
                    if (nativeViewBinder.ctaView != null) {
                        creativeViews.add(nativeViewBinder.ctaView);
                    }

                    // registerView needs a live Activity from ActivityTracker. If it is gone, a
                    // FailedToShowAd event with the stack trace and reason ActivityIsNull is sent
                    // instead, and no views are registered, so the SDK reports no clicks or
                    // impressions for this prepare.
                    WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        gmDrawAd.registerView(activityWeakReference.get(), nativeViewBinder.containerView, adCLickViews, creativeViews, builder.build());
                    } else {
                        new AdEventLogger().setCategory("HulkGromoreDrawAd").setAction("FailedToShowAd").setDetail(getStackTrace()).setAdSlotId(mBaseAdParameter.adSlotId).setSourceType(mBaseAdParameter.sourceType).setReason("ActivityIsNull").markFailed().send();
                    }
                }
            }

        }

        /**
         * Returns "" when there is no current thread or no stack frames. Otherwise it returns the
         * frames joined by Arrays.toString, for the failure event detail.
         */
        private String getStackTrace() {
            Thread currentThread = Thread.currentThread();
            if (null == currentThread) {
                return "";
            }

            StackTraceElement[] stackTraceElements = currentThread.getStackTrace();
            if (ArrayConverter.isEmpty(stackTraceElements)) {
                return "";
            }
            return Arrays.toString(stackTraceElements);
        }

        @Override
        public void onResume() {
            super.onResume();
            // The SDK ad is resumed only while the wrapper is alive. After onDestroy, gmDrawAd is
            // null, so this becomes a no-op.
            if (gmDrawAd != null && !isDestroyed()) {
                gmDrawAd.resume();
            }
        }

        @Override
        protected void onDestroy() {
            // Image loads are cleared for every view this wrapper loaded into. Then the SDK ad is
            // destroyed and nulled, so getShowEcpm and getPlacementId return null and a later
            // onPrepare returns early.
            if (mBannerView != null) {
                ImagePreloader.clear(getContext(), mBannerView);
            }
            if (mAdIconView != null) {
                ImagePreloader.clear(getContext(), mAdIconView);
            }
            if(mGroupViews != null){
                for(ImageView view : mGroupViews){
                    ImagePreloader.clear(getContext(), view);
                }
                mGroupViews.clear();
            }
            if (gmDrawAd != null) {
                gmDrawAd.destroy();
                this.gmDrawAd = null;
            }
        }

        @Override
        public void setContentNative(GMDrawAd gmDrawAd) {
            if (gmDrawAd == null) {
                return;
            }

            // Defaults to an image ad unless the base parameters already carry a type. The
            // loader's success path sets a video type there for video image modes.
            AdType adType = AdType.AD_TYPE_IMAGE;
            if (mBaseAdParameter.adType != null) {
                adType = mBaseAdParameter.adType;
            }


            new NativeAd2.Builder(this, mBaseAdParameter)
                    .setBanner(false)
                    .setNative(true)
                    .setAdType(adType)
                    .setCallToAction(gmDrawAd.getInteractionType() == 4 ? "下载" : "查看")
                    .setIconUrl(gmDrawAd.getIconUrl())
                    .setMainImageUrl(gmDrawAd.getImageUrl())
                    .setTitle(gmDrawAd.getTitle())
                    .setDescription(gmDrawAd.getDescription())
                    .build();
        }

        @Override
        public void showDislikeDialog() {
            // The dialog opens only when the SDK ad offers dislike and a tracked Activity is
            // alive. Otherwise the call does nothing.
            if (gmDrawAd != null && gmDrawAd.hasDislike()) {
                WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    GMAdDislike gmAdDislike = gmDrawAd.getDislikeDialog(activityWeakReference.get());
                    gmAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            if (DEBUG) {
                                Log.d(TAG, "dislike 点击 " + value);
                            }
                            // Only a chosen reason is forwarded to the host. Show, cancel and
                            // refuse are ignored apart from debug logging.
                            dislikeSelected(position, value);
                        }

                        @Override
                        public void onCancel() {
                            if (DEBUG) {
                                Log.d(TAG, "dislike 点击了取消");
                            }
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                    gmAdDislike.showDislikeDialog();
                }
            }
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (this.gmDrawAd != null) {
                return this.gmDrawAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public long getExpiredTime() {
            // 30 × 60 × 1000 = 1,800,000 ms, so a loaded ad is treated as valid for thirty
            // minutes.
            return 30 * 60 * 1000L;
        }
    }


    /**
     * Runs one draw ad request for a NativeRequestParameter and turns the SDK result into
     * succeedList or fail calls on the base loader. sourceTypeTag is only used to format failure
     * messages.
     */
    static class GroMoreNativeDrawLoader extends NativeLoader<GMDrawAd> {
        private final String sourceTypeTag;

        public GroMoreNativeDrawLoader(Context context, NativeRequestParameter adRequestParams, NativeLoadCallback nativeLoadCallback, String sourceTypeTag) {
            super(context, adRequestParams, nativeLoadCallback);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public NativeAd2<GMDrawAd> onHulkAdSucceed(GMDrawAd data) {
            // Each GMDrawAd that passes the load checks is wrapped in its own static draw ad bound
            // to this loader.
            return new GroMoreStaticNativeDrawAd(mContext, this, data);
        }

        @Override
        public AdStrategyProvider onHulkAdStyle() {
            return AdStrategyProvider.TYPE_NATIVE;
        }

        @Override
        public boolean onHulkAdError(AdError3 error3) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            // Loading needs the SDK's mediation config. If the config is missing, an init is
            // started unless GroMoreInitHelper reports one under way, and this request fails with
            // AD_SDK_NOT_INIT either way rather than waiting.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else if (DEBUG) {
                    Log.d(TAG, "gromore configing");
                }
                AdError3 error3 = new AdError3(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(error3, error3.code);
                return;
            }
            // The placementId comes from the base loader. An empty one fails with
            // PLACEMENTID_EMPTY before any SDK call.
            if (TextUtils.isEmpty(placementId)) {
                AdError3 error3 = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error3, error3.code);
                return;
            }
            loadDrawAd(placementId);
        }

        private void loadDrawAd(String placementId) {
            boolean isDebug = DEBUG;
            if (isDebug) {
                Log.d(TAG, "loadDrawAd : " + placementId);
            }

            WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                // The unified ad is built on the current Activity and asks for one ad with a 600
                // by 600 image size and bid notification on. Without a live Activity the request
                // fails with ACTIVITY_EMPTY and no request is made.
                final GMUnifiedDrawAd drawAd = new GMUnifiedDrawAd(activityWeakReference.get(), placementId);
                drawAd.loadAd(new GMAdSlotDraw.Builder()
                        .setImageAdSize(600, 600)
                        .setAdCount(1)
                        .setBidNotify(true)
                        .build(), new GMDrawAdLoadCallback() {
                    @Override
                    public void onAdLoadSuccess(List<GMDrawAd> ads) {
                        if (isDebug) {
                            List<GMAdEcpmInfo> bInfo = drawAd.getMultiBiddingEcpm();
                            if (bInfo != null) {
                                for (GMAdEcpmInfo info : bInfo) {
                                    Log.e(TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + info.getAdNetworkPlatformId() + "  AdNetworkRitId:" + info.getAdNetworkRitId() + "  ReqBiddingType:" + info.getReqBiddingType() + "  PreEcpm:" + info.getPreEcpm() + "  LevelTag:" + info.getLevelTag() + "  ErrorMsg:" + info.getErrorMsg() + "  request_id:" + info.getRequestId() + "  SdkName:" + info.getAdNetworkPlatformName() + "  CustomSdkName:" + info.getCustomAdNetworkPlatformName());
                                }
                            }
                            Log.d(TAG, "draw ad loadinfos: " + drawAd.getAdLoadInfoList().toString());
                            if (ads != null && !ads.isEmpty()) {
                                for (GMDrawAd ad : ads) {

                                    GMAdEcpmInfo gmAdEcpmInfo = ad.getShowEcpm();
                                    if (gmAdEcpmInfo != null) {
                                        Log.e(TAG, "   ");
                                        Log.e(TAG, "展示的广告信息:" + "adNetworkPlatformName:" + gmAdEcpmInfo.getAdNetworkPlatformName() + "   adNetworkRitId:" + gmAdEcpmInfo.getAdNetworkRitId() + "   adnName:" + gmAdEcpmInfo.getAdnName() + "   preEcpm: " + gmAdEcpmInfo.getPreEcpm());
                                    }
                                }
                            } else {
                                Log.e(TAG, "on draw: ad is null!");
                            }
                        }


                        if (ads != null && ads.size() > 0) {

                            // Only the first ad decides the type and eCPM. Image mode 5 or 15
                            // marks the load as video, any other mode as image, and the first ad's
                            // show eCPM supplies preEcpm when it is present.
                            AdType adType = AdType.AD_TYPE_IMAGE;
                            if (ads.get(0).getAdImageMode() == 5 || ads.get(0).getAdImageMode() == 15) {
                                adType = AdType.AD_TYPE_VIDEO;
                            }
                            if (mLoadAdBase != null) {
                                mLoadAdBase.adType = adType;
                                GMAdEcpmInfo bestEcpm = ads.get(0).getShowEcpm();
                                if (bestEcpm != null) {
                                    mLoadAdBase.preEcpm = bestEcpm.getPreEcpm();
                                }
                            }

                            // The source key is taken from the first ad and may be null via
                            // orNull. Both the sim-card check and the policy manager judge it.
                            String hulkSource = (String) GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                            // If either check blocks the source, the whole list is failed with the
                            // sensitive-device message even though ads were returned. Otherwise
                            // all returned ads go to succeedList.
                            if (AdStrategyVerifier.getSimCardState().shouldInterceptAdRequest(hulkSource) || AdPolicyManager.getInstance(AppContext.getContext()).shouldBlock(hulkSource, "GroMoreNativeAd#onAdLoaded")) {
                                AdError3 error3 = new AdError3(AdErrorCode.NETWORK_TIMEOUT.code, AdErrorCode.SENSITIVE_DEVICE_INTERCEPTION.message);
                                fail(error3, FailMessageFormatter.format(sourceTypeTag, "(" + error3.code + "," + error3.message + ")"));
                            } else {
                                succeedList(ads);
                            }
                        } else {
                            // A null or empty list is reported as no fill, with the "gmd" tag and
                            // the code and message in the formatted failure text.
                            AdError3 error3 = new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                            fail(error3, FailMessageFormatter.format(sourceTypeTag, "(" + error3.code + "," + error3.message + ")"));
                        }
                    }

                    @Override
                    public void onAdLoadFail(AdError adError) {
                        if (isDebug) {
                            Log.e(TAG, "load draw ad error : " + adError.code + ", " + adError.message);
                            if (drawAd != null) {
                                Log.d(TAG, "feed ad LoadInfos: " + drawAd.getAdLoadInfoList().toString());
                            }
                        }
                        // A null SDK error fails with AD_LOAD_FAIL and an empty message. Otherwise
                        // the SDK code is kept with a "gmn:" prefix, and its code and message are
                        // formatted into the failure text.
                        if (adError == null) {
                            fail(new AdError3(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message), "");
                        } else {
                            AdError3 error3 = new AdError3(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message, "gmn:" + adError.code, adError.message);
                            fail(error3, FailMessageFormatter.format(sourceTypeTag, "(" + adError.code + "," + adError.message + ")"));
                        }
                    }
                });
            } else {
                // With no tracked Activity, no SDK request is made and the load fails at once with
                // ACTIVITY_EMPTY.
                AdError3 error3 = new AdError3(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                fail(error3, error3.code);
            }
        }

    }

}
