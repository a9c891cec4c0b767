package com.fennomex.camera.lite.ad.widget;

import android.view.View;

import java.util.List;

import org.ixlarel.bridge.openapi.widget.AdViewBinder;

import quasano.NativeAd;

/**
 * The ad an ad card shows: a loaded native ad, bound as a banner when it renders itself.
 */
public class CardAd {

    private final NativeAd nativeAd;
    private boolean destroyed;

    public CardAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** True for an ad that renders itself into the card's banner container. */
    public boolean isBanner() {
        return nativeAd != null && nativeAd.isStaticAd();
    }

    public void bindBannerView(AdViewBinder binder) {
        if (nativeAd != null && !destroyed) {
            nativeAd.render(binder);
        }
    }

    public void bindNativeView(AdViewBinder binder, List<View> clickViews) {
        if (nativeAd != null && !destroyed) {
            nativeAd.render(binder, clickViews);
        }
    }

    public String getTitle() {
        return nativeAd == null ? null : nativeAd.getTitle();
    }

    public String getBody() {
        return nativeAd == null ? null : nativeAd.getDescription();
    }

    public String getCallToAction() {
        return nativeAd == null ? null : nativeAd.getCallToAction();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        if (!destroyed && nativeAd != null) {
            nativeAd.destroy();
        }
        destroyed = true;
    }
}
