// Stand-in for the Baidu Mobads SDK's filled express ad: a plain ad with a title on a solid background.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A plain express ad; rendering it gives its view at once.
 */
final class StandInExpressResponse implements ExpressResponse {

    private final Context context;
    private final String title;
    private ExpressInteractionListener listener;
    private View view;

    StandInExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.title = "Ad " + adPlaceId;
    }

    @Override
    public String getECPMLevel() {
        return "100";
    }

    @Override
    public void biddingSuccess(String secondPrice) {
    }

    @Override
    public void biddingFail(String reason) {
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
    }

    @Override
    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    @Override
    public void bindInteractionActivity(Activity activity) {
    }

    /**
     * Here render succeeds at once with a 0 by 0 size, and exposure follows immediately. The Baidu
     * SDK renders the template first, reports its real size, and counts exposure when the view is
     * shown.
     */
    @Override
    public void render() {
        if (listener != null) {
            listener.onAdRenderSuccess(getExpressAdView(), 0f, 0f);
            listener.onAdExposed();
        }
    }

    @Override
    public View getExpressAdView() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.rgb(0xe0, 0x7b, 0x39));
            view = text;
        }
        return view;
    }
}
