package com.fennomex.camera.lite.ad;

import android.content.Context;
import android.text.TextUtils;

import quasano.AdError2;
import quasano.AdFacade;
import quasano.AdItem;
import quasano.FullScreenAd;
import quasano.FullScreenCache;
import quasano.FullScreenListener;

/**
 * Plays a cached reward video of a placement and reports its events; without one it reports a
 * failed load and starts a load for next time.
 */
public final class RewardAdLoader {

    public interface Listener {
        void onAdClicked();

        void onError(AdError2 error);

        void onLoadFailed(AdError2 error);

        void onAdClosed();

        void onAdShown();

        void onRewarded();
    }

    private static RewardAdLoader instance;

    private final Context context;
    private Listener listener;
    private FullScreenAd ad;

    private RewardAdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RewardAdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new RewardAdLoader(context);
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(String placement) {
        String unitId = AdUnitConfig.getInstance(context).getUnitId(placement);
        String key = TextUtils.isEmpty(unitId) ? placement : unitId;
        AdItem item = FullScreenCache.getInstance().pollValidAd(key);
        if (!(item instanceof FullScreenAd)) {
            AdFacade.preloadFullScreen(placement, unitId);
            if (listener != null) {
                listener.onLoadFailed(new AdError2("1001", "no reward ad for " + placement));
            }
            return;
        }
        ad = (FullScreenAd) item;
        ad.setInteractionListener(new FullScreenListener() {
            @Override
            public void onRewardEarned() {
                if (listener != null) {
                    listener.onRewarded();
                }
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    /** Drops the ad being played and its events. */
    public void cancel() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        listener = null;
    }
}
