// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.RewardVideoAd.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * A rewarded video of an ad place: no fill, or a plain ad when filling is on.
 */
public class RewardVideoAd {

    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.post(() -> {
            if (BDAdConfig.isFill()) {
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            } else {
                listener.onAdFailed("no fill");
            }
        });
    }

    /** Plays the video to its end: seen, completed, rewarded, closed. */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        }
    }

    public String getECPMLevel() {
        return loaded ? "100" : "";
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }

    /** Events of a rewarded video. */
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }
}
