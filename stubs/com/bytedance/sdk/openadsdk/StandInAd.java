// Stand-in for the Pangle (CSJ) ad SDK's filled ads: a plain ad with a title on a solid background.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A plain ad of every Pangle kind.
 */
final class StandInAd implements TTDrawFeedAd, TTNativeExpressAd, TTBannerAd, TTRewardVideoAd {

    private final Context context;
    private final String title;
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

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (rewardListener != null) {
            rewardListener.onAdShow();
            rewardListener.onVideoComplete();
            rewardListener.onRewardVerify(true, 1, "reward");
            rewardListener.onAdClose();
        }
    }
}
