/*
 * Requests draw feed ads through loadDrawFeedAd and forwards the list, or the error code and
 * message, unchanged to the Result of the shared native load. That load treats an empty list or a
 * null first entry as no fill and wraps only the first ad.
 */
package org.lorvaria.mediation.pangolin.adapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

/**
 * Mediation adapter for Pangle self-rendered vertical video feed ads.
 */
public class PangolinNativeDrawAd extends PangolinNativeNetwork<TTDrawFeedAd> {

    @Override
    void request(TTAdNative loader, AdSlot slot, Result<TTDrawFeedAd> result) {
        loader.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                result.onError(code, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                result.onLoaded(ads);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "pld";
    }
}
