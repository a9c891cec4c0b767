// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.RewardVideoAd.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A rewarded video of an ad place: no fill, or a plain ad when filling is on.
 */
public class RewardVideoAd {

    /** How long a video plays. */
    static final long VIDEO_MILLIS = 15_000;

    private final Context context;
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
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

    /**
     * Plays the video in a full-screen dialog: once it has played for {@link #VIDEO_MILLIS} it is
     * complete and rewarded; closing the dialog (back) ends it, earlier without a reward.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            long start = SystemClock.uptimeMillis();
            Runnable completion = () -> {
                listener.playCompletion();
                listener.onRewardVerify(true);
            };
            Dialog video = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            video.setOnDismissListener(dialog -> {
                handler.removeCallbacks(completion);
                listener.onAdClose(Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) VIDEO_MILLIS));
            });
            video.show();
            listener.onAdShow();
            handler.postDelayed(completion, VIDEO_MILLIS);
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
