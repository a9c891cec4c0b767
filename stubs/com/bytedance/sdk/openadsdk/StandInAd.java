// Stand-in for the Pangle (CSJ) ad SDK's filled ads: a plain ad with a title on a solid background.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * A plain ad of every Pangle kind.
 */
final class StandInAd implements TTDrawFeedAd, TTNativeExpressAd, TTBannerAd, TTRewardVideoAd {

    /** How long a rewarded video plays. */
    static final long VIDEO_MILLIS = 15_000;

    private final Context context;
    private final String title;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private RewardAdInteractionListener rewardListener;

    StandInAd(Context context, String codeId) {
        this.context = context;
        this.title = "Ad " + codeId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return title;
    }

    /** A plain ad has no icon. */
    @Override
    public TTImage getIcon() {
        return null;
    }

    /** A plain ad has no images: its view is its title on a solid background. */
    @Override
    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /** A plain ad leaves the call to action to the app. */
    @Override
    public String getButtonText() {
        return null;
    }

    private View view() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.rgb(0x4a, 0x90, 0xd9));
            view = text;
        }
        return view;
    }

    @Override
    public View getExpressAdView() {
        return view();
    }

    @Override
    public void render() {
    }

    @Override
    public View getBannerView() {
        return view();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Plays the video in a full-screen dialog on the activity: once it has played for
     * {@link #VIDEO_MILLIS} it is complete and rewarded; closing the dialog (back) ends it, earlier
     * without a reward.
     */
    @Override
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener listener = rewardListener;
        if (listener == null) {
            return;
        }
        Runnable completion = () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward");
        };
        Dialog video = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        video.setContentView(view());
        video.setOnDismissListener(dialog -> {
            handler.removeCallbacks(completion);
            listener.onAdClose();
        });
        video.show();
        listener.onAdShow();
        handler.postDelayed(completion, VIDEO_MILLIS);
    }
}
