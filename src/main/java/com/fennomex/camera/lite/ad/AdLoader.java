package com.fennomex.camera.lite.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import quasano.AdFacade;
import quasano.NativeAd;
import quasano.AppContext;

/**
 * Loads native ads ahead of the screens that show them.
 */
public final class AdLoader {
    /** Told when the ad this loader asked for is ready. */
    public interface AdLoadListener {
        void onAdLoaded();
    }

    private AdLoadListener adLoadListener;

    /** How a loaded native ad is laid out in its container. */
    public enum Style {
        SHOT_LARGE, SHOT_SMALL
    }

    private Context context;
    private String placement;
    private Style style;
    private FrameLayout container;

    private AdLoader() {
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.adLoadListener = listener;
    }

    /** Stops telling the listener; the loader is not used again. */
    public void destroy() {
        adLoadListener = null;
    }

    public AdLoader(Context context, int placementId, String placement, Style style, FrameLayout container) {
        this.context = context;
        this.placement = placement;
        this.style = style;
        this.container = container;
    }

    /**
     * Shows a cached native ad of the placement in the container; without one the container is
     * hidden and a load is started for next time.
     */
    public void load() {
        String unitId = AdUnitConfig.getInstance(context).getUnitId(placement);
        NativeAd ad = AdFacade.getNativeAd(unitId, placement);
        if (ad == null) {
            container.setVisibility(View.GONE);
            preload(placement);
            return;
        }
        container.removeAllViews();
        ad.bindView(container);
        container.setVisibility(View.VISIBLE);
    }

    /** Starts loading the native ad of a placement; an empty placement is skipped. */
    public static void preload(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        String unitId = AdUnitConfig.getInstance(AppContext.getContext()).getUnitId(placement);
        AdFacade.preloadBanner(placement, unitId);
    }
}
