// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.ad.draw.GMDrawAd: a plain filled ad.
package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.Collections;
import java.util.List;

/**
 * A draw ad: a title and a description, no images; registering its views shows it.
 */
public class GMDrawAd {

    private final String adUnitId;
    private GMDrawAdListener drawAdListener;
    private boolean destroyed;

    GMDrawAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public String getTitle() {
        return "Ad " + adUnitId;
    }

    public String getDescription() {
        return "Ad " + adUnitId;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public View getAdLogoView() {
        return null;
    }

    /** 2/3/16 image, 4 group of images, 5/15 video. */
    public int getAdImageMode() {
        // Fixed at 3 in this stub, unlike the SDK, where it is the loaded ad's own mode.
        return 3;
    }

    /** 4 download, 3 browser, 5 phone call. */
    public int getInteractionType() {
        return 3;
    }

    public String getActionText() {
        return null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId, "100");
    }

    /**
     * The listener is ignored here, so no video events ever arrive, unlike the SDK.
     */
    public void setVideoListener(GMVideoListener listener) {
    }

    public void setDrawAdListener(GMDrawAdListener listener) {
        this.drawAdListener = listener;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, GMViewBinder binder) {
        if (drawAdListener != null && !destroyed) {
            drawAdListener.onAdShow();
        }
    }

    public boolean hasDislike() {
        return true;
    }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return new GMAdDislike();
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        drawAdListener = null;
    }
}
