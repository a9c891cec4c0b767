package org.lorvaria.mediation.gromore.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.google.common.base.Optional;

import java.util.concurrent.atomic.AtomicBoolean;

import quasano.AdSettings;
import quasano.AppContext;
import quasano.MetaDataReader;

/**
 * Starts the GroMore SDK once, with the app id from the ad settings or the manifest, and tells
 * which network a GroMore ad came from.
 */
public final class GroMoreInitHelper {

    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    private GroMoreInitHelper() {
    }

    public static void init(Context context) {
        String appId = getAppId(context);
        if (TextUtils.isEmpty(appId) || !isInit.compareAndSet(false, true)) {
            return;
        }
        GMMediationAdSdk.initialize(context.getApplicationContext(),
                new GMAdConfig.Builder().setAppId(appId).setAppName(context.getPackageName()).build());
    }

    public static boolean getInitStatus() {
        return isInit.get();
    }

    private static String getAppId(Context context) {
        String appId = AppContext.getConfig("hulk_ad_settings.prop", "gromore_app_id", "");
        if (TextUtils.isEmpty(appId)) {
            appId = MetaDataReader.readMetaData(context, "com.gromore.sdk.appid");
        }
        return appId;
    }

    /**
     * The mediation source tag of the network that filled a GroMore ad (from its shown placement
     * id's prefix, e.g. {@code pl_...}), or absent.
     */
    public static Optional<?> getHulkSource(Object sdkAd) {
        GMAdEcpmInfo info = null;
        if (sdkAd instanceof GMInterstitialAd) {
            info = ((GMInterstitialAd) sdkAd).getShowEcpm();
        } else if (sdkAd instanceof GMInterstitialFullAd) {
            info = ((GMInterstitialFullAd) sdkAd).getShowEcpm();
        } else if (sdkAd instanceof GMDrawAd) {
            info = ((GMDrawAd) sdkAd).getShowEcpm();
        } else if (sdkAd instanceof IGroMoreAdInfo) {
            info = ((IGroMoreAdInfo) sdkAd).getShowEcpm();
        }
        if (info == null || TextUtils.isEmpty(info.getAdNetworkRitId())) {
            return Optional.absent();
        }
        String rit = info.getAdNetworkRitId();
        int split = rit.indexOf('_');
        return split > 0 ? Optional.of(rit.substring(0, split)) : Optional.absent();
    }

    /** The id GroMore reports rewards under: the app's install id. */
    public static String getUserId() {
        return AdSettings.getInstance(AppContext.getContext()).getUserId();
    }
}
