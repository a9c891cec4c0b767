/*
 * Loads Pangle banner ads for the shared native network base: `request` starts the SDK's banner
 * load and turns its callbacks into the base's `Result` calls. Errors pass on code and message
 * unchanged.
 */
package org.lorvaria.mediation.pangolin.adapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;

import java.util.List;

/**
 * Mediation adapter for Pangle banner ads.
 */
public class PangolinBannerAd extends PangolinNativeNetwork<TTBannerAd> {

    @Override
    void request(TTAdNative loader, AdSlot slot, Result<TTBannerAd> result) {
        loader.loadBannerAd(slot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                result.onError(code, message);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // The SDK gives one banner but `Result` takes a list, so the banner is wrapped as
                // a one-item list; a null banner is passed on as null, not as an empty list.
                result.onLoaded(ad == null ? null : java.util.Collections.singletonList(ad));
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        // Source parse tag of this adapter, different from the template banner adapter's "plbe".
        return "plb";
    }
}
