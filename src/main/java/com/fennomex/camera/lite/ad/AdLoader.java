package com.fennomex.camera.lite.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.fennomex.camera.lite.ad.widget.BaseAdCardView;
import com.fennomex.camera.lite.ad.widget.CardAd;

import quasano.AdError2;
import quasano.AdFacade;
import quasano.AdRequest;
import quasano.AppContext;
import quasano.BannerController;
import quasano.BannerLoadCallback;
import quasano.LargeShortAdCardView;
import quasano.NativeAd;
import quasano.SmallShortAdCardView;

/**
 * Loads native ads ahead of the screens that show them, and shows one in a screen's container as
 * an ad card of the given style.
 */
public final class AdLoader {
    /** Told when the ad this loader asked for is ready. */
    public interface AdLoadListener {
        void onAdLoaded();
    }

    private AdLoadListener adLoadListener;

    /** The card an ad is shown in. */
    public enum Style {
        SHOT_LARGE,
        SHOT_SMALL
    }

    private final Context context;
    private final int rule;
    private final String placement;
    private final Style style;
    private final FrameLayout container;
    private BaseAdCardView card;

    public AdLoader(Context context, int rule, String placement, Style style, FrameLayout container) {
        this.context = context;
        this.rule = rule;
        this.placement = placement;
        this.style = style;
        this.container = container;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.adLoadListener = listener;
    }

    /** Stops telling the listener; the loader is not used again. */
    public void destroy() {
        adLoadListener = null;
    }

    /** Starts loading the native ad of a placement; an empty placement is skipped. */
    public static void preload(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        String unitId = AdUnitConfig.getInstance(AppContext.getContext()).getUnitId(placement);
        AdFacade.preloadBanner(placement, unitId);
    }

    /**
     * Shows the placement's ad in the container: a preloaded one at once, otherwise one loaded now.
     * With none, the container stays hidden.
     */
    public void load() {
        if (TextUtils.isEmpty(placement) || container == null) {
            return;
        }
        String unitId = AdUnitConfig.getInstance(context).getUnitId(placement);
        String rit = TextUtils.isEmpty(unitId) ? placement : unitId;
        NativeAd cached = AdFacade.getNativeAd(rit, placement);
        if (cached != null) {
            show(cached);
            return;
        }
        container.setVisibility(View.GONE);
        new BannerController(context, new AdRequest.RequestBuilder2(String.valueOf(rule), rit, "").build())
                .load(new BannerLoadCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        show(ad);
                    }

                    @Override
                    public void onAdLoadFailed(AdError2 error) {
                    }
                });
    }

    private void show(NativeAd ad) {
        if (card == null) {
            card = style == Style.SHOT_LARGE ? new LargeShortAdCardView(context) : new SmallShortAdCardView(context);
        }
        container.removeAllViews();
        container.addView(card);
        card.setAd(new CardAd(ad), 0);
        container.setVisibility(View.VISIBLE);
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded();
        }
    }
}
