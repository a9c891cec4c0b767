// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd: a plain filled ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A splash ad: a view with its title on a solid background.
 */
public class TTSplashAd {

    private final Context context;
    private final String title;
    private AdInteractionListener listener;
    private View view;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.title = "Ad " + codeId;
    }

    public View getSplashView() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.rgb(0x4a, 0x90, 0xd9));
            text.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
            view = text;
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
