/*
 * Plays a rewarded video for a placement, resolving the placement to a unit id that falls back to
 * the placement itself. A valid cached ad is used at once; otherwise a new loader starts, and the
 * field loader marks which load is still current. A newer load or cancel replaces or clears that
 * field, so an older load's result is dropped and its ad destroyed. Each request captures the
 * listener in place when load was called, and only that listener hears its load failure, show,
 * click, close and reward.
 */
package com.fennomex.camera.lite.ad;

import android.content.Context;
import android.text.TextUtils;

import quasano.AdError2;
import quasano.AdItem;
import quasano.AdRequest;
import quasano.FullScreenAd;
import quasano.FullScreenAdImpl;
import quasano.FullScreenCache;
import quasano.FullScreenListener;
import quasano.FullScreenLoadCallback;
import quasano.FullScreenLoaderImpl;

/**
 * Plays a placement's cached rewarded video, or loads one and shows it as soon as it is loaded, for
 * the unlock flows; the listener hears the load failure, the show and the reward.
 */
public final class RewardAdLoader {

    /** What happens to a requested rewarded video. */
    public interface Listener {
        void onAdClicked();

        void onError(AdError2 error);

        void onLoadFailed(AdError2 error);

        void onAdClosed();

        void onAdShown();

        void onRewarded();
    }

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RewardAdLoader instance;

    private final Context context;
    private Listener listener;
    private FullScreenLoaderImpl loader;

    private RewardAdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RewardAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardAdLoader.class) {
                if (instance == null) {
                    instance = new RewardAdLoader(context);
                }
            }
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads the placement's rewarded video, then shows it. */
    public void load(String placement) {
        String unitId = AdUnitConfig.getInstance(context).getUnitId(placement);
        String rit = TextUtils.isEmpty(unitId) ? placement : unitId;
        // Captured now, so a later setListener does not redirect this request's callbacks.
        final Listener target = listener;
        AdItem cached = FullScreenCache.getInstance().pollValidAd(rit);
        if (cached instanceof FullScreenAdImpl) {
            show((FullScreenAd) cached, target);
            return;
        } else if (cached instanceof FullScreenAd) {
            listen((FullScreenAd) cached, target);
            return;
        }
        final FullScreenLoaderImpl current = new FullScreenLoaderImpl(context);
        loader = current;
        current.setListener(new FullScreenLoadCallback() {
            @Override
            public void onAdLoaded(FullScreenAd ad) {
                // A load that is no longer current, because a newer load started or cancel ran,
                // destroys its ad so it is never shown.
                if (loader != current) {
                    ad.destroy();
                    return;
                }
                // Cleared before showing, so a later cancel or load has no stale loader to compare
                // against.
                loader = null;
                show(ad, target);
            }

            @Override
            public void onAdLoadFailed(AdError2 error) {
                if (loader != current) {
                    return;
                }
                loader = null;
                if (target != null) {
                    target.onLoadFailed(error);
                }
            }
        });
        current.load(new AdRequest.RequestBuilder2(placement, rit, "").build());
    }

    private void show(FullScreenAd ad, Listener target) {
        // The ad is shown only when it wraps an ad that reports ready; otherwise the listener gets
        // onError with code "-1" and nothing is shown.
        if (!(ad instanceof FullScreenAdImpl) || ((FullScreenAdImpl) ad).getWrappedAd() == null || !ad.isReady()) {
            if (target != null) {
                target.onError(new AdError2("-1", "ad not ready"));
            }
            return;
        }
        listen(ad, target);
        ((FullScreenAdImpl) ad).getWrappedAd().show();
    }

    private void listen(FullScreenAd ad, Listener target) {
        ad.setInteractionListener(new FullScreenListener() {
            @Override
            public void onRewardEarned() {
                if (target != null) {
                    target.onRewarded();
                }
            }

            @Override
            public void onAdShown() {
                if (target != null) {
                    target.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                if (target != null) {
                    target.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (target != null) {
                    target.onAdClosed();
                }
            }
        });
    }

    /** Drops the load in progress: its result reaches no one. */
    public void cancel() {
        // Without a current loader, onAdLoaded destroys the loaded ad and onAdLoadFailed stays
        // silent.
        loader = null;
    }
}
