/*
 * Requests template feed ads through loadNativeExpressAd, the same call the template native
 * adapter makes. It forwards the list or error unchanged to the shared native load, which reports
 * an empty list as no fill and wraps only the first ad.
 */
package org.lorvaria.mediation.pangolin.adapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Mediation adapter for Pangle template feed ads.
 */
public class PangolinNativeFeedExpressAd extends PangolinNativeNetwork<TTNativeExpressAd> {

    @Override
    void request(TTAdNative loader, AdSlot slot, Result<TTNativeExpressAd> result) {
        loader.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                result.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                result.onLoaded(ads);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "plfe";
    }
}
