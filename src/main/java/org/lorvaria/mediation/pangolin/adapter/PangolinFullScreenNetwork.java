package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;
import android.text.TextUtils;

import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.StaticAdBase;

import org.lorvaria.mediation.core.base.AdLoadCallback;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.base.SimpleWrapperAd;

/**
 * The shared load of the Pangle full-screen adapters (reward, interstitial, splash): each makes its
 * own kind of placement ad, which is loaded here and destroyed with the adapter.
 */
abstract class PangolinFullScreenNetwork<C extends AdLoadCallback, A extends StaticAdBase<?>>
        extends BaseCustomNetWork<SimpleWrapperAd, C> {

    private A ad;

    abstract A newAd(Context context, SimpleWrapperAd param, C callback);

    @Override
    public void loadAd(Context context, SimpleWrapperAd param, C callback) {
        ad = newAd(context, param, callback);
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
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    /** Fails the ad and returns true when it has no placement id. */
    static boolean failIfNoPlacement(StaticAdBase<?> ad) {
        if (!TextUtils.isEmpty(ad.mPlacementId)) {
            return false;
        }
        AdError3 error = new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
        ad.fail(error, error.message);
        return true;
    }

    /** Fails the ad with the network's no-fill error. */
    static void failNoFill(StaticAdBase<?> ad, int code, String message) {
        ad.fail(new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message,
                "pl:" + code, message), message);
    }
}
