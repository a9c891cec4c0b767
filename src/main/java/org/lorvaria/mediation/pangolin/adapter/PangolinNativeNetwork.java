/*
 * Holds the load shared by the native and banner adapters. loadAd checks the source id and builds
 * one slot with a 640 by 320 image size. The subclass's request then calls its own SDK loader, and
 * the Result callback turns the answer into either a wrapped first ad or a no-fill error. The last
 * wrapped ad is kept so destroy can release it.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.NativeAd2;
import quasano.NativeLoadCallback;
import quasano.NativeRequestParameter;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

/**
 * The shared load of the Pangle native and banner adapters: each asks its own kind of ad and the
 * first one filled is handed on as a native ad.
 */
abstract class PangolinNativeNetwork<T> extends BaseCustomNetWork<NativeRequestParameter, NativeLoadCallback> {

    /** Answer of one load. */
    interface Result<T> {
        void onLoaded(List<T> ads);

        void onError(int code, String message);
    }

    /**
     * Holds only the most recent successful load. A later load replaces it without destroying the
     * earlier ad.
     */
    private PangolinNativeAd<T> lastAd;

    abstract void request(TTAdNative loader, AdSlot slot, Result<T> result);

    @Override
    public void loadAd(Context context, NativeRequestParameter param, NativeLoadCallback callback) {
        // A null or empty source id is reported as a placement error at once, and no SDK call is
        // made.
        if (TextUtils.isEmpty(param.sourceId)) {
            callback.onAdLoaded(new AdError3(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message), null, false);
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(param.sourceId).setImageAcceptedSize(640, 320).build();
        request(TTAdSdk.getAdManager().createAdNative(context), slot, new Result<T>() {
            @Override
            public void onLoaded(List<T> ads) {
                // A null list, an empty list and a null first entry all go through onError with
                // code 0, so the caller sees no fill with detail "pl:0".
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    onError(0, "empty");
                    return;
                }
                lastAd = new PangolinNativeAd<>(context, param, ads.get(0));
                callback.onAdLoaded(lastAd, false);
            }

            @Override
            public void onError(int code, String message) {
                // Every SDK error is reported as NETWORK_NO_FILL, and the SDK's own code survives
                // only in the detail. For example, code 40006 becomes "pl:40006".
                callback.onAdLoaded(new AdError3(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message,
                        getSourceTag() + ":" + code, message), null, false);
            }
        });
    }

    @Override
    public boolean isSupport() {
        try {
            // Class.forName either finds the class or throws, so this returns true only when the
            // SDK is on the class path. Any Throwable, a linkage error included, means
            // unsupported.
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
        if (lastAd != null) {
            lastAd.destroy();
        }
    }

    /** A filled Pangle native or banner ad, with the SDK ad's texts and images. */
    static class PangolinNativeAd<T> extends NativeAd2<T> {
        PangolinNativeAd(Context context, NativeRequestParameter param, T ad) {
            super(context, param, ad);
            // Only TTNativeAd ads get texts and images; other ad types are wrapped with none of
            // these set.
            if (ad instanceof TTNativeAd) {
                TTNativeAd nativeAd = (TTNativeAd) ad;
                TTImage icon = nativeAd.getIcon();
                List<TTImage> images = nativeAd.getImageList();
                // Icon and main image fall back to null when missing, and only the first image of
                // the list is used.
                new NativeAd2.Builder(this, param)
                        .setTitle(nativeAd.getTitle())
                        .setDescription(nativeAd.getDescription())
                        .setIconUrl(icon == null ? null : icon.getImageUrl())
                        .setMainImageUrl(images == null || images.isEmpty() ? null : images.get(0).getImageUrl())
                        .setCallToAction(nativeAd.getButtonText())
                        .build();
            }
        }

        @Override
        protected void onDestroy() {
            // Clears the held SDK ad reference; nothing is called on the SDK ad itself.
            mNativeAd = null;
        }
    }
}
