// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd: a plain filled ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A splash ad: a view with its title on a solid background and a skip button.
 */
public class TTSplashAd {

    /** Id of the skip button in the splash view. */
    public static final int SKIP_ID = 0x7f0fff01;

    private final Context context;
    private final String title;
    private AdInteractionListener listener;
    private View view;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.title = "Ad " + codeId;
    }

    /**
     * This stub never calls onAdClicked or onAdTimeOver, because no countdown runs and tapping the
     * ad does nothing; the Pangle SDK's splash counts down and reports time-over.
     */
    public View getSplashView() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.rgb(0x4a, 0x90, 0xd9));
            TextView skip = new TextView(context);
            skip.setText("Skip");
            skip.setId(SKIP_ID);
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdSkip();
                }
            });
            FrameLayout frame = new FrameLayout(context);
            frame.addView(text, new FrameLayout.LayoutParams(-1, -1));
            frame.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(v, 0);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = frame;
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Events of a shown splash ad. */
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
