/*
 * Turns Ks ad SDK ad objects into AdResolveData records for the AdvertiserCrawler framework. Each
 * nested crawler pulls an AdTemplate out of a declared field of one SDK class through
 * getDeclaredFieldInstance, takes its mOriginJString text and hands it to the shared parse method,
 * which maps JSON keys onto AdResolveData fields. Every crawler reports the ThirdPartyLibrary
 * built by provideThirdPartyLibrary. The splash, interstitial, native, feed and draw crawlers
 * return absent when the template or its text is missing, while the reward video and full screen
 * video crawlers throw CrawlException instead.
 */
package org.lorvaria.mediation.kwad;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.kwad.components.ad.draw.c_2;
import com.kwad.components.ad.feed.d;
import com.kwad.components.ad.interstitial.b_2;
import com.kwad.components.ad.reward.h_2;
import com.kwad.components.ad.splashscreen.KsSplashScreenAdControl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;

import quasano.AdvertiserCrawler;
import quasano.CrawlException;
import quasano.AdResolveData;
import quasano.CrawlCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ks广告物料解析
 */
public class AdvertiserCrawlers {

    /**
     * Builds a new ThirdPartyLibrary on each call, carrying the version from KsAdSDK.getSDKVersion
     * and a fixed app key of "unknown". The result is present whenever the method returns.
     */
    private static Optional<AdvertiserCrawler.ThirdPartyLibrary> provideThirdPartyLibrary() {
        AdvertiserCrawler.ThirdPartyLibrary thirdPartyLibrary = new AdvertiserCrawler.ThirdPartyLibrary();
        thirdPartyLibrary.setSdkVersion(KsAdSDK.getSDKVersion());
        try {
            // Any Throwable from setting the key is dropped, so the library is still returned with
            // the version set.
            thirdPartyLibrary.setAppKey("unknown");
        } catch (Throwable ignored) {
        }
        return Optional.of(thirdPartyLibrary);
    }

    /**
     * Reads only the first "adInfo" entry. Each field is copied only when its key is present and
     * its text is non-empty, so any other field keeps its AdResolveData default. Any exception is
     * swallowed and gives absent, which also drops the fields already read. That includes a
     * missing adBaseInfo object.
     */
    private static Optional<AdResolveData> parse(String adTemplateString) {
        try {
            // Text that is not a JSON object throws here, and the catch below turns that into
            // absent.
            JSONObject materialInfoObject = new JSONObject(adTemplateString);
            // A missing or non-array "adInfo" key gives absent at once.
            JSONArray adInfoArray = materialInfoObject.optJSONArray("adInfo");
            if (adInfoArray == null) {
                return Optional.absent();
            }
            // An empty array, or a first entry that is not an object, makes optJSONObject return
            // null, which also gives absent.
            JSONObject adInfo = adInfoArray.optJSONObject(0);
            if (adInfo == null) {
                return Optional.absent();
            }

            AdResolveData adResolveData = new AdResolveData();
            JSONObject adBaseInfo = adInfo.optJSONObject("adBaseInfo");
            // Unlike adBaseInfo, a missing adMaterialInfo is tolerated: the guard at the
            // materialFeature lookup turns it into null and the whole media block is skipped.
            JSONObject adMaterialInfo = adInfo.optJSONObject("adMaterialInfo");

            // has() checks only the key, and getString converts a number or boolean to its text,
            // so a numeric productName would still be stored as text.
            if (adBaseInfo.has("productName")) {
                String productName = adBaseInfo.getString("productName");
                if (!TextUtils.isEmpty(productName)) {
                    adResolveData.title = productName;
                }
            }
            if (adBaseInfo.has("adDescription")) {
                String adDescription = adBaseInfo.getString("adDescription");
                if (!TextUtils.isEmpty(adDescription)) {
                    adResolveData.description = adDescription;
                }
            }
            JSONArray materialFeatureArray = adMaterialInfo == null ? null : adMaterialInfo.optJSONArray("materialFeature");
            // An empty materialFeature array skips every media field. getJSONObject(0) throws when
            // the first entry is not an object, and that makes the whole parse absent.
            if (materialFeatureArray != null && materialFeatureArray.length() > 0) {
                JSONObject materialFeature = materialFeatureArray.getJSONObject(0);
                // materialUrl is read here for videoUrl and again below for imageUrl, so when
                // present both fields hold the same address.
                if (materialFeature.has("materialUrl")) {
                    String videoUrl = materialFeature.getString("materialUrl");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        adResolveData.videoUrl = videoUrl;
                    }
                }

                // Both dimensions must be present and non-empty. With numeric values 720 and 1280,
                // getString yields "720" and "1280", giving videoResolution "720x1280". If only
                // one is present, neither is recorded.
                if (materialFeature.has("videoWidth") && materialFeature.has("videoHeight")) {
                    String videoWidth = materialFeature.getString("videoWidth");
                    String videoHeight = materialFeature.getString("videoHeight");
                    if (!TextUtils.isEmpty(videoWidth) && !TextUtils.isEmpty(videoHeight)) {
                        adResolveData.videoResolution = videoWidth + "x" + videoHeight;
                    }
                }

                if (materialFeature.has("coverUrl")) {
                    String coverUrl = materialFeature.getString("coverUrl");
                    if (!TextUtils.isEmpty(coverUrl)) {
                        adResolveData.coverUrl = coverUrl;
                    }
                }
                // The duration is kept as text with no unit conversion, so a numeric 15 becomes
                // "15".
                if (materialFeature.has("videoDuration")) {
                    String videoDuration = materialFeature.getString("videoDuration");
                    if (!TextUtils.isEmpty(videoDuration)) {
                        adResolveData.videoDuration = videoDuration;
                    }
                }
                if (materialFeature.has("materialUrl")) {
                    String imgUrl = materialFeature.getString("materialUrl");
                    if (!TextUtils.isEmpty(imgUrl)) {
                        adResolveData.imageUrl = imgUrl;
                    }
                }
                // The comment count is stored as text as well, without being parsed as a number.
                if (materialFeature.has("commentCount")) {
                    String numCount = materialFeature.getString("commentCount");
                    if (!TextUtils.isEmpty(numCount)) {
                        adResolveData.commentCount = numCount;
                    }
                }
            }

            // ICON
            if (adBaseInfo.has("adMarkIcon")) {
                // The icon comes from adBaseInfo rather than from the material feature, so it is
                // set even when materialFeature is empty.
                String adIcon = adBaseInfo.getString("adMarkIcon");
                if (!TextUtils.isEmpty(adIcon)) {
                    adResolveData.iconUrl = adIcon;
                }
            }

            // 评分
            if (adBaseInfo.has("appScore")) {
                // The score stays text, and no range check is made.
                String appScore = adBaseInfo.getString("appScore");
                if (!TextUtils.isEmpty(appScore)) {
                    adResolveData.appScore = appScore;
                }
            }

            // 安装包大小
            if (adBaseInfo.has("packageSize")) {
                // The size is copied as given, with no unit applied.
                String appPackageSize = adBaseInfo.getString("packageSize");
                if (!TextUtils.isEmpty(appPackageSize)) {
                    adResolveData.packageSize = appPackageSize;
                }
            }
            // App名
            if (adBaseInfo.has("appName")) {
                String appName = adBaseInfo.getString("appName");
                if (!TextUtils.isEmpty(appName)) {
                    adResolveData.appName = appName;
                }
            }

            // adConversionInfo is optional. When it is missing, deepLinkUrl and downloadUrl keep
            // their defaults and the downloadSafeInfo fallback is never reached.
            JSONObject adConversionInfo = adInfo.optJSONObject("adConversionInfo");
            if (adConversionInfo != null && adConversionInfo.has("deeplinkUrl")) {
                String deepLinkUrl = adConversionInfo.getString("deeplinkUrl");
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    adResolveData.deepLinkUrl = deepLinkUrl;
                }
            }

            // The autoDownloadUrl fallback runs only when appDownloadUrl is present but empty.
            // Example: {"appDownloadUrl":""} plus a downloadSafeInfo autoDownloadUrl of "a.apk"
            // gives downloadUrl "a.apk". With no appDownloadUrl key at all, the fallback is
            // skipped and downloadUrl keeps its default.
            if (adConversionInfo != null && adConversionInfo.has("appDownloadUrl")) {
                String apkDownloadUrl = adConversionInfo.getString("appDownloadUrl");
                if (!TextUtils.isEmpty(apkDownloadUrl)) {
                    adResolveData.downloadUrl = apkDownloadUrl;
                } else {
                    // A missing downloadSafeInfo object just skips this fallback.
                    JSONObject downloadSafeInfo = adInfo.optJSONObject("downloadSafeInfo");
                    if (downloadSafeInfo != null && downloadSafeInfo.has("autoDownloadUrl")) {
                        String autoDownloadUrl = downloadSafeInfo.getString("autoDownloadUrl");
                        if (!TextUtils.isEmpty(autoDownloadUrl)) {
                            adResolveData.downloadUrl = autoDownloadUrl;
                        }
                    }
                }
            }
            // The package name is read independently of the download URL, so either can be set
            // without the other.
            if (adBaseInfo.has("appPackageName")) {
                String pkgName = adBaseInfo.getString("appPackageName");
                if (!TextUtils.isEmpty(pkgName)) {
                    adResolveData.packageName = pkgName;
                }
            }


            // This is returned present even if no expected key matched. JSON with a valid adInfo
            // entry but none of the keys yields an AdResolveData holding only defaults, not
            // absent.
            return Optional.of(adResolveData);
        } catch (Throwable ignored) {
        }

        return Optional.absent();
    }

    public final static class KsSplashScreenAdCrawler extends AdvertiserCrawler<KsSplashScreenAd> {

        /**
         * The callback goes straight to the AdvertiserCrawler base; the crawler keeps no state of
         * its own.
         */
        public KsSplashScreenAdCrawler(CrawlCallback<KsSplashScreenAd> materialResolveCallback) {
            super(materialResolveCallback);
        }


        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(KsSplashScreenAd ad) {
            // Reads the AdTemplate held in the declared field "c" of KsSplashScreenAdControl for
            // this ad through the base helper. An absent result or an empty mOriginJString gives
            // absent rather than an exception.
            Optional<AdTemplate> optional = getDeclaredFieldInstance(KsSplashScreenAdControl.class, ad, "c", AdTemplate.class);
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            String json = optional.get().mOriginJString;
            if (Strings.isNullOrEmpty(json)) {
                return Optional.absent();
            }
            return parse(json);
        }
    }

    public final static class KsRewardVideoAdCrawler extends AdvertiserCrawler<KsRewardVideoAd> {

        public KsRewardVideoAdCrawler(CrawlCallback<KsRewardVideoAd> materialResolveCallback) {
            super(materialResolveCallback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(KsRewardVideoAd ad) throws CrawlException {
            // Same lookup on field "b" of h_2, but both failures throw CrawlException with a
            // message naming the failed step, so the base sees an error instead of an empty
            // result. A present template with text can still give absent from parse.
            Optional<AdTemplate> optional = getDeclaredFieldInstance(h_2.class, ad, "b", AdTemplate.class);
            if (!optional.isPresent()) {
                throw new CrawlException("[KsRewardVideoAd] b is NOT present!!");
            }
            String json = optional.get().mOriginJString;
            if (Strings.isNullOrEmpty(json)) {
                throw new CrawlException("[KsRewardVideoAd] json is Null or Empty!!");
            }
            return parse(json);
        }
    }

    public final static class KsFullScreenVideoAdCrawler extends AdvertiserCrawler<KsFullScreenVideoAd> {
        public KsFullScreenVideoAdCrawler(CrawlCallback<KsFullScreenVideoAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(KsFullScreenVideoAd ad) throws CrawlException {
            // The fullscreen d class is fully qualified because the feed package's d is already
            // imported under that simple name. A missing field "a" or empty text throws
            // CrawlException, as in the reward video crawler.
            Optional<AdTemplate> optionalAdTemplate = getDeclaredFieldInstance(com.kwad.components.ad.fullscreen.d.class, ad, "a", AdTemplate.class);
            if (!optionalAdTemplate.isPresent()) {
                throw new CrawlException("[KsFullScreenVideoAdCrawler] a is NOT present");
            }
            String json = optionalAdTemplate.get().mOriginJString;
            if (Strings.isNullOrEmpty(json)) {
                throw new CrawlException("[KsFullScreenVideoAdCrawler] json is Null or Empty!!");
            }
            return parse(json);
        }
    }

    public final static class KsInterstitialAdCrawler extends AdvertiserCrawler<KsInterstitialAd> {
        public KsInterstitialAdCrawler(CrawlCallback<KsInterstitialAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(KsInterstitialAd ad) {
            // Field "b" of b_2 is read; both failure steps return absent without throwing.
            Optional<AdTemplate> optional = getDeclaredFieldInstance(b_2.class, ad, "b", AdTemplate.class);
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            String json = optional.get().mOriginJString;
            if (Strings.isNullOrEmpty(json)) {
                return Optional.absent();
            }
            return parse(json);
        }
    }

    public final static class KsNativeAdCrawler extends AdvertiserCrawler<KsNativeAd> {
        public KsNativeAdCrawler(CrawlCallback<KsNativeAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(KsNativeAd ad) {
            // This c_2 is qualified by package because the draw package's c_2 is imported under
            // the same simple name. A missing template or empty text gives absent.
            Optional<AdTemplate> optional = getDeclaredFieldInstance(com.kwad.components.ad.e.c_2.class, ad, "a", AdTemplate.class);
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            String json = optional.get().mOriginJString;
            if (Strings.isNullOrEmpty(json)) {
                return Optional.absent();
            }
            return parse(json);
        }
    }

    public final static class KsFeedAdCrawler extends AdvertiserCrawler<KsFeedAd> {
        public KsFeedAdCrawler(CrawlCallback<KsFeedAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(KsFeedAd ad) {
            // Field "f" of the imported feed d class is read; failures give absent.
            Optional<AdTemplate> optional = getDeclaredFieldInstance(d.class, ad, "f", AdTemplate.class);
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            String json = optional.get().mOriginJString;
            if (Strings.isNullOrEmpty(json)) {
                return Optional.absent();
            }
            return parse(json);
        }
    }

    public final static class KsDrawAdCrawler extends AdvertiserCrawler<KsDrawAd> {
        public KsDrawAdCrawler(CrawlCallback<KsDrawAd> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(KsDrawAd ad) {
            // Uses the imported draw c_2, not the one qualified in the native crawler. A missing
            // template or empty text gives absent.
            Optional<AdTemplate> optional = getDeclaredFieldInstance(c_2.class, ad, "a", AdTemplate.class);
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            String json = optional.get().mOriginJString;
            if (Strings.isNullOrEmpty(json)) {
                return Optional.absent();
            }
            return parse(json);
        }
    }
}
