// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.ExpressResponse.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * A loaded express (template-rendered) native ad.
 */
public interface ExpressResponse {
    String getECPMLevel();

    void biddingSuccess(String secondPrice);

    void biddingFail(String reason);

    int getStyleType();

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdPrivacyListener(ExpressAdDownloadWindowListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    void bindInteractionActivity(Activity activity);

    void render();

    View getExpressAdView();

    /** Render and click events. */
    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    /** Events of the download-permission window. */
    interface ExpressAdDownloadWindowListener {
        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }

    /** Events of the dislike window. */
    interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeWindowClose();

        void onDislikeItemClick();
    }
}
