/*
 * Requests feed ads through loadFeedAd and hands the SDK's list or error straight to the Result of
 * the shared native load, which checks for an empty answer and wraps the first ad. The request
 * matches the other feed-ad adapters; only the returned tag differs.
 */
package org.lorvaria.mediation.pangolin.adapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Mediation adapter for Pangle self-rendered banner ads (feed ads shown as banners).
 */
public class PangolinNativeBannerAd extends PangolinNativeNetwork<TTFeedAd> {

    @Override
    void request(TTAdNative loader, AdSlot slot, Result<TTFeedAd> result) {
        loader.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                result.onError(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                result.onLoaded(ads);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "plnb";
    }
}
