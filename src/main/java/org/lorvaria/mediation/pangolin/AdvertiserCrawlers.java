package org.lorvaria.mediation.pangolin;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.common.base.Optional;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

import quasano.AdvertiserCrawler;
import quasano.CrawlException;
import quasano.AdResolveData;
import quasano.CrawlCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-type crawlers for Pangolin SDK ad objects. Each one reads an internal field by reflection,
 * gets a JSONObject from it through "ce" or "bI", and parses it into AdResolveData. All of them
 * report the same third-party library info.
 */
public class AdvertiserCrawlers {

    /**
     * Maps the ad JSON to AdResolveData. org.json's optString yields "" for a missing key, so
     * top-level text fields become "" rather than null. Fields under a nested object that is
     * missing ("video", "image", "icon", "app", "media_ext") keep whatever AdResolveData starts
     * with.
     */
    private static AdResolveData parse(@NonNull JSONObject jsonObj) {
        final AdResolveData ard = new AdResolveData();
        ard.title = jsonObj.optString("title");
        ard.description = jsonObj.optString("description");

        final JSONObject videoObj = jsonObj.optJSONObject("video");
        if (videoObj != null) {
            ard.coverUrl = videoObj.optString("cover_url");
            ard.resolution = videoObj.optString("resolution");
            ard.videoSize = videoObj.optString("size");
            ard.videoDuration = videoObj.optString("video_duration");
            ard.videoUrl = videoObj.optString("video_url");

            final String cw = videoObj.optString("cover_width");
            final String ch = videoObj.optString("cover_height");
            // The size is set only when both dimensions are non-empty. For example, cover_width
            // 640 and cover_height 360 give "640x360". If one is missing, coverSize is not
            // touched.
            if (!TextUtils.isEmpty(cw) && !TextUtils.isEmpty(ch)) {
                ard.coverSize = cw + "x" + ch;
            }
        }

        ard.buttonText = jsonObj.optString("button_text");

        final JSONArray iaObj = jsonObj.optJSONArray("image");
        if (iaObj != null) {
            // Only the first image is used. An empty array makes optJSONObject(0) return null, so
            // no image fields are set.
            final JSONObject imageObj = iaObj.optJSONObject(0);
            if (imageObj != null) {
                ard.imageUrl = imageObj.optString("url");
                final String iw = imageObj.optString("width");
                final String ih = imageObj.optString("height");
                // Set only when both dimensions are present, as "widthxheight", for example
                // "1280x720".
                if (!TextUtils.isEmpty(iw) && !TextUtils.isEmpty(ih)) {
                    ard.imageSize = iw + "x" + ih;
                }
            }
        }

        final JSONObject iconObj = jsonObj.optJSONObject("icon");
        if (iconObj != null) {
            ard.iconUrl = iconObj.optString("url");
            final String iw = iconObj.optString("width");
            final String ih = iconObj.optString("height");
            // Set only when both dimensions are present, as "widthxheight", for example "100x100".
            if (!TextUtils.isEmpty(iw) && !TextUtils.isEmpty(ih)) {
                ard.iconSize = iw + "x" + ih;
            }
        }

        ard.targetUrl = jsonObj.optString("target_url");

        final JSONObject appObj = jsonObj.optJSONObject("app");
        if (appObj != null) {
            ard.appName = appObj.optString("app_name");
            ard.packageName = appObj.optString("package_name");
            ard.score = appObj.optString("score");
            ard.downloadUrl = appObj.optString("download_url");
            ard.commentNum = appObj.optString("comment_num");
            ard.appSize = appObj.optString("app_size");
        }

        ard.source = jsonObj.optString("source");
        ard.phoneNum = jsonObj.optString("phone_num");

        final JSONObject mediaExtObj = jsonObj.optJSONObject("media_ext");
        if (mediaExtObj != null) {
            // Price is taken only from "media_ext", never from the top level.
            ard.price = mediaExtObj.optString("price");
        }

        return ard;
    }

    /**
     * Always returns a present value. The SDK version is fixed, and the plugin version is added
     * only when the plugin manager finds "com.byted.pangle".
     */
    private static Optional<AdvertiserCrawler.ThirdPartyLibrary> provideThirdPartyLibrary() {
        final AdvertiserCrawler.ThirdPartyLibrary tpl = new AdvertiserCrawler.ThirdPartyLibrary();
        tpl.setSdkVersion("4.4.0.9");
        // Any Throwable from the plugin lookup is swallowed, so the SDK version is still reported
        // when the plugin classes or instance are unavailable.
        try {
            final Plugin plugin = PluginManager.getInstance().getPlugin("com.byted.pangle");
            if (plugin != null) {
                tpl.setPluginVersion(String.valueOf(plugin.getVersion()));
            }
        } catch (final Throwable ignored) {
        }

        return Optional.of(tpl);
    }

    public static final class TTBannerAdCrawler extends AdvertiserCrawler<TTBannerAd> {

        public TTBannerAdCrawler(@NonNull final CrawlCallback<TTBannerAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @SuppressWarnings("all")
        protected final Optional<AdResolveData> crawl(@NonNull TTBannerAd value) {
            // Banner ads are never crawled. The result is always absent.
            return Optional.absent();
        }
    }

    public static final class TTFeedAdCrawler extends AdvertiserCrawler<TTFeedAd> {

        @IntDef(value = {TYPE_PangolinNativeFeedAd, TYPE_PangolinNativeFeedExpressAd}, flag = true)
        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeDef {
        }

        /**
         * 穿山甲 原生广告
         */
        public static final int TYPE_PangolinNativeFeedAd = 1;
        /**
         * 穿山甲 模板广告
         */
        public static final int TYPE_PangolinNativeFeedExpressAd = 2;

        @TypeDef
        private final int type;

        /**
         * The type is not checked here. An unknown value only fails later, when crawl throws
         * IllegalArgumentException.
         */
        public TTFeedAdCrawler(@TypeDef final int type, @NonNull final CrawlCallback<TTFeedAd> callback) {
            super(callback);
            this.type = type;
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        private Optional<AdResolveData> crawlForPangolinNativeFeedAd(@NonNull TTFeedAd value) {
            // Field "h" is read on the direct superclass of the runtime type, not on the runtime
            // class itself.
            final Optional<Object> fieldObj = getDeclaredFieldInstance(value.getClass().getSuperclass(), value, "h", Object.class);
            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                // "ce" is tried in its own try block so that any failure here, or a null result,
                // still falls through to "bI" below.
                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                // "bI" is only a fallback for when "ce" failed or returned null. Any throw here,
                // including a failed JSONObject cast, turns into an absent result.
                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }
                } catch (final Throwable ignored) {
                }

            }
            return Optional.absent();
        }

        @NonNull
        private Optional<AdResolveData> crawlForPangolinNativeFeedExpressAd(@NonNull TTFeedAd value) {
            // Express feed ads are not crawled. The result is always absent.
            return Optional.absent();
        }

        @Override
        protected final Optional<AdResolveData> crawl(@NonNull TTFeedAd value) {
            // The type must equal one of the constants exactly. Any other value, including two
            // constants combined, throws IllegalArgumentException.
            switch (this.type) {
                case TYPE_PangolinNativeFeedAd:
                    return crawlForPangolinNativeFeedAd(value);

                case TYPE_PangolinNativeFeedExpressAd:
                    return crawlForPangolinNativeFeedExpressAd(value);

                default:
                    throw new IllegalArgumentException("Unknown type: " + this.type + ", must be one of" + TYPE_PangolinNativeFeedAd + ", " + TYPE_PangolinNativeFeedExpressAd);
            }
        }
    }

    public static final class TTDrawFeedAdCrawler extends AdvertiserCrawler<TTDrawFeedAd> {

        public TTDrawFeedAdCrawler(@NonNull final CrawlCallback<TTDrawFeedAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @SuppressWarnings("all")
        protected final Optional<AdResolveData> crawl(@NonNull TTDrawFeedAd value) {
            // Field "h" is read on the grandparent class of the runtime type, two superclass steps
            // up.
            final Optional<Object> fieldObj = getDeclaredFieldInstance((Class) superclassOf((Class) superclassOf(value.getClass()).orNull()).orNull(), value, "h", Object.class);
            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }
                } catch (final Throwable ignored) {
                }

            }
            return Optional.absent();
        }
    }

    public static final class TTNativeAdCrawler extends AdvertiserCrawler<TTNativeAd> {

        @IntDef(value = {TYPE_PangolinInterNativeAd, TYPE_PangolinNativeBannerAd}, flag = true)
        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeDef {
        }

        /**
         * 穿山甲 插屏广告
         */
        public static final int TYPE_PangolinInterNativeAd = 1;
        /**
         * 穿山甲 模板Banner
         */
        public static final int TYPE_PangolinNativeBannerAd = 2;

        @TypeDef
        private final int type;

        /**
         * The type is not checked here. An unknown value only fails later, in crawl.
         */
        public TTNativeAdCrawler(@TypeDef final int type, @NonNull final CrawlCallback<TTNativeAd> callback) {
            super(callback);
            this.type = type;
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(@NonNull TTNativeAd value) {
            // Both known types yield absent, and any other value throws. So the type is still
            // checked even though nothing is extracted.
            switch (this.type) {
                case TYPE_PangolinInterNativeAd:
                case TYPE_PangolinNativeBannerAd:
                    return Optional.absent();

                default:
                    throw new IllegalArgumentException("Unknown type: " + this.type + ", must be one of" + TYPE_PangolinInterNativeAd + ", " + TYPE_PangolinNativeBannerAd);
            }
        }
    }

    public static final class TTNativeExpressAdCrawler extends AdvertiserCrawler<TTNativeExpressAd> {

        @IntDef(value = {TYPE_PangolinBannerExpressAd, TYPE_PangolinInterstitialExpressAd, TYPE_PangolinNativeDrawExpressAd, TYPE_PangolinNativeExpressAd}, flag = true)
        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeDef {
        }

        /**
         * 穿山甲 模板Banner
         */
        public static final int TYPE_PangolinBannerExpressAd = 1;

        /**
         * 穿山甲 模板插屏
         */
        public static final int TYPE_PangolinInterstitialExpressAd = 2;

        /**
         * 穿山甲 模板信息流 视频
         */
        public static final int TYPE_PangolinNativeDrawExpressAd = 3;

        /**
         * 穿山甲 模板信息流
         */
        public static final int TYPE_PangolinNativeExpressAd = 4;

        @TypeDef
        private final int type;

        /**
         * The type is not checked here. An unknown value only fails later, in crawl.
         */
        public TTNativeExpressAdCrawler(@TypeDef final int type, @NonNull final CrawlCallback<TTNativeExpressAd> callback) {
            super(callback);
            this.type = type;
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        private Optional<AdResolveData> crawlForPangolinBannerExpressAd(@NonNull TTNativeExpressAd value) {
            // Only the runtime class is searched for "c". Superclasses are not checked.
            final Optional<Object> fieldObj = getDeclaredFieldInstance(value.getClass(), value, "c", Object.class);
            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }
                } catch (final Throwable ignored) {
                }

            }
            return Optional.absent();
        }

        /**
         * Unlike the other express variants, this one never returns absent. A missing field, a
         * missing method or a null JSON all end in CrawlException.
         */
        @NonNull
        private Optional<AdResolveData> crawlForPangolinInterstitialExpressAd(@NonNull TTNativeExpressAd value) throws CrawlException {
            // Guava's Optional.or(Optional) takes an already-built argument, so the superclass
            // lookup always runs, even when the runtime class has its own field "c". When both
            // exist, the runtime class's value is used.
            final Optional<Object> fieldObj = getDeclaredFieldInstance(
                    value.getClass(), value, "c", Object.class)
                    .or(getDeclaredFieldInstance(
                            value.getClass().getSuperclass(), value, "c", Object.class));

            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }

                    // This is thrown inside the try, so the catch below rewraps it. Callers see
                    // the "invoke ce method Failed" message with "json is Null!!" appended, not
                    // this message on its own.
                    throw new CrawlException("[TTNativeExpressAdCrawler-plie] json is Null!!");
                } catch (final Throwable e) {
                    throw new CrawlException("[TTNativeExpressAdCrawler-plie] invoke ce method Failed: " + e.getMessage());
                }
            }

            throw new CrawlException("[TTNativeExpressAdCrawler-plie] c is NOT present!!");
        }

        @NonNull
        private Optional<AdResolveData> crawlForPangolinNativeDrawExpressAd(@NonNull TTNativeExpressAd value) {
            // Field "c" is read on the grandparent class of the runtime type, two superclass steps
            // up.
            final Optional<Object> fieldObj = getDeclaredFieldInstance((Class) superclassOf((Class) superclassOf(value.getClass()).orNull()).orNull(), value, "c", Object.class);
            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }
                } catch (final Throwable ignored) {
                }
            }

            return Optional.absent();
        }

        @NonNull
        private Optional<AdResolveData> crawlForPangolinNativeExpressAd(@NonNull final TTNativeExpressAd value) {
            Optional<Object> fieldObj = getDeclaredFieldInstance(value.getClass(), value, "c", Object.class);
            if (!fieldObj.isPresent()) {
                // Unlike the interstitial variant, the superclass is searched only when the
                // runtime class has no field "c".
                fieldObj = getDeclaredFieldInstance((Class) superclassOf(value.getClass()).orNull(), value, "c", Object.class);
            }
            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }
                } catch (final Throwable ignored) {
                }

            }

            return Optional.absent();
        }

        @Override
        protected final Optional<AdResolveData> crawl(@NonNull TTNativeExpressAd value) throws CrawlException {
            // The type must equal one of the four constants exactly. Each branch reads its field
            // from a different place in the class hierarchy.
            switch (this.type) {
                case TYPE_PangolinBannerExpressAd:
                    return crawlForPangolinBannerExpressAd(value);

                case TYPE_PangolinInterstitialExpressAd:
                    return crawlForPangolinInterstitialExpressAd(value);

                case TYPE_PangolinNativeDrawExpressAd:
                    return crawlForPangolinNativeDrawExpressAd(value);

                case TYPE_PangolinNativeExpressAd:
                    return crawlForPangolinNativeExpressAd(value);

                default:
                    throw new IllegalArgumentException("Unknown type: " + this.type
                            + ", must be one of"
                            + TYPE_PangolinBannerExpressAd
                            + ", " + TYPE_PangolinInterstitialExpressAd
                            + ", " + TYPE_PangolinNativeDrawExpressAd
                            + ", " + TYPE_PangolinNativeExpressAd);
            }
        }
    }

    public static final class TTFullScreenVideoAdCrawler extends AdvertiserCrawler<TTFullScreenVideoAd> {

        public TTFullScreenVideoAdCrawler(@NonNull final CrawlCallback<TTFullScreenVideoAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * Any failure on this path throws CrawlException instead of returning absent.
         */
        @Override
        @SuppressWarnings("all")
        protected final Optional<AdResolveData> crawl(@NonNull TTFullScreenVideoAd value) throws CrawlException {
            // Field "b" is read on the runtime class only.
            final Optional<Object> fieldObj = getDeclaredFieldInstance(value.getClass(), value, "b", Object.class);
            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }

                    // Caught and rewrapped by the catch below, like every other failure in this
                    // block, so the caller only ever gets the "invoke ce method Failed" form.
                    throw new CrawlException("[TTFullScreenVideoAdCrawler] json is Null!!");
                } catch (final Throwable e) {
                    throw new CrawlException("[TTFullScreenVideoAdCrawler]  invoke ce method Failed: " + e.getMessage());
                }
            }

            throw new CrawlException("[TTFullScreenVideoAdCrawler] b is NOT present!!");
        }
    }

    public static final class TTRewardVideoAdCrawler extends AdvertiserCrawler<TTRewardVideoAd> {

        public TTRewardVideoAdCrawler(@NonNull final CrawlCallback<TTRewardVideoAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * Any failure on this path throws CrawlException instead of returning absent.
         */
        @Override
        @SuppressWarnings("all")
        protected final Optional<AdResolveData> crawl(@NonNull TTRewardVideoAd value) throws CrawlException {
            final Optional<Object> fieldObj = getDeclaredFieldInstance(value.getClass(), value, "b", Object.class);
            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }

                    // Caught and rewrapped by the catch below, so callers see the "invoke ce
                    // method Failed" message with this text appended.
                    throw new CrawlException("[TTRewardVideoAdCrawler] json is Null!!");
                } catch (final Throwable e) {
                    throw new CrawlException("[TTRewardVideoAdCrawler] invoke ce method Failed: " + e.getMessage());
                }
            }

            throw new CrawlException("[TTRewardVideoAdCrawler] b is NOT present!!");
        }
    }

    public static final class TTSplashAdCrawler extends AdvertiserCrawler<TTSplashAd> {

        public TTSplashAdCrawler(@NonNull final CrawlCallback<TTSplashAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @SuppressWarnings("all")
        protected final Optional<AdResolveData> crawl(@NonNull TTSplashAd value) {
            // Field "e" is read on the runtime class only. Every failure ends in an absent result,
            // never an exception.
            final Optional<Object> fieldObj = getDeclaredFieldInstance(value.getClass(), value, "e", Object.class);
            if (fieldObj.isPresent()) {
                final Object instance = fieldObj.get();
                JSONObject jsonObj = null;

                try {
                    final Method method = instance.getClass().getDeclaredMethod("ce");
                    method.setAccessible(true);
                    jsonObj = (JSONObject) method.invoke(instance);
                } catch (final Throwable ignored) {
                }

                try {
                    if (jsonObj == null) {
                        final Method method = instance.getClass().getDeclaredMethod("bI");
                        method.setAccessible(true);
                        jsonObj = (JSONObject) method.invoke(instance);
                    }

                    if (jsonObj != null) {
                        return Optional.of(parse(jsonObj));
                    }
                } catch (final Throwable ignored) {
                }

            }
            return Optional.absent();
        }
    }
}
