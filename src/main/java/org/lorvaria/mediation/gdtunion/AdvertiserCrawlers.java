/*
 * Pulls ad creative details out of GDT SDK ad objects by walking chains of private fields with
 * reflection until a JSONObject is reached, then mapping that JSON's keys into an AdResolveData.
 * Each nested crawler handles one ad type and owns only its field chain. All of them share
 * provideThirdPartyLibrary for the SDK and plugin versions and parse for the JSON mapping. When a
 * link in the chain is missing, the native, express and splash crawlers return absent, while the
 * interstitial and reward video crawlers throw CrawlException.
 */
package org.lorvaria.mediation.gdtunion;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.status.SDKStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import quasano.AdvertiserCrawler;
import quasano.AdResolveData;
import quasano.AppContext;
import quasano.ArrayConverter;
import quasano.CrawlCallback;
import quasano.CrawlException;
import quasano.JsonFields;

import org.json.JSONObject;

/**
 * Outer holder for the static helpers that every nested crawler shares; it keeps no state of its
 * own.
 */
public class AdvertiserCrawlers {
    /**
     * Always returns a present Optional. The SDK version is set unconditionally, and the plugin
     * version is added only when the reflective file lookup and parse succeed. Any Throwable along
     * that path is swallowed, so reflection, I/O or number errors just leave the plugin version
     * unset.
     */
    private static Optional<AdvertiserCrawler.ThirdPartyLibrary> provideThirdPartyLibrary() {
        final AdvertiserCrawler.ThirdPartyLibrary libraryInfo = new AdvertiserCrawler.ThirdPartyLibrary();
        libraryInfo.setSdkVersion(SDKStatus.getIntegrationSDKVersion());

        try {
            // The class and method are looked up by name at runtime. If either is absent in the
            // linked SDK, the catch below absorbs the failure.
            Class<?> nativeManagerClass = Class.forName("com.qq.e.comm.managers.plugin.h");
            Method fMethod = nativeManagerClass.getDeclaredMethod("f", Context.class);
            fMethod.setAccessible(true);

            // The method is invoked with a null receiver, which works only because it is static.
            // It is handed the application Context and is expected to return a File.
            final File file = (File) fMethod.invoke(null, AppContext.getContext());
            if (file != null) {
                String text = readAll(file);
                if (!Strings.isNullOrEmpty(text)) {
                    // The text is split on the literal separator and only the first piece is used.
                    // If the separator is missing, the whole text is that piece. For example,
                    // "1234#####abc" yields the pieces "1234" and "abc".
                    final String[] texts = text.split("#####");
                    if (!ArrayConverter.isEmpty(texts)) {
                        // Parsing to int and back normalises the value, so "0123" becomes "123". A
                        // non-numeric first piece such as "v1" throws NumberFormatException, which
                        // the outer catch ignores.
                        final int currentPluginVersion = Integer.parseInt(texts[0]);
                        libraryInfo.setPluginVersion(String.valueOf(currentPluginVersion));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return Optional.of(libraryInfo);
    }

    /**
     * Reads a file as one string, joining lines with no newline between them. It returns null for
     * a null or missing file and on IOException, and an empty string for an empty file. The reader
     * is closed by try-with-resources.
     */
    private static String readAll(final File file) {
        if (file != null && file.exists()) {
            try (final BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                StringBuilder stringBuilder = new StringBuilder();
                String text;
                while ((text = bufferedReader.readLine()) != null) {
                    stringBuilder.append(text);
                }
                return stringBuilder.toString();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Maps GDT ad JSON keys onto AdResolveData. A missing key leaves its field null through
     * orNull. The "img" key fills both mainImageUrl and imageUrl.
     */
    private static AdResolveData parse(final JSONObject json) {
        AdResolveData resolveData = new AdResolveData();

        resolveData.title = JsonFields.optionalString(json, "txt").orNull();
        resolveData.description = JsonFields.optionalString(json, "desc").orNull();
        resolveData.mainImageUrl = JsonFields.optionalString(json, "img").orNull();

        String width = JsonFields.optionalString(json, "video_width").orNull();
        String height = JsonFields.optionalString(json, "video_height").orNull();
        // A resolution is written only when both parts are non-empty. For example, width "1280"
        // and height "720" give "1280x720". If only one is present, the field stays null.
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            resolveData.videoResolution = width + "x" + height;
        }
        resolveData.videoFileSize = JsonFields.optionalString(json, "video_file_size").orNull();
        resolveData.videoDuration = JsonFields.optionalString(json, "video_duration").orNull();
        resolveData.videoUrl = JsonFields.optionalString(json, "video").orNull();

        // The width and height locals are reused for picture dimensions, which are built by the
        // same both-or-nothing rule.
        width = JsonFields.optionalString(json, "pic_width").orNull();
        height = JsonFields.optionalString(json, "pic_height").orNull();
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            resolveData.picResolution = width + "x" + height;
        }

        resolveData.buttonText = JsonFields.optionalString(json, "button_txt").orNull();
        resolveData.imageUrl = JsonFields.optionalString(json, "img").orNull();
        resolveData.imageUrl2 = JsonFields.optionalString(json, "img2").orNull();

        // App metadata lives under an optional nested "ext" object. Without it, appName,
        // packageName, pkgUrl, appScore and pkgSize remain null.
        final JSONObject ext = json.optJSONObject("ext");
        if (ext != null) {
            resolveData.appName = JsonFields.optionalString(ext, "appname").orNull();
            resolveData.packageName = JsonFields.optionalString(ext, "packagename").orNull();
            resolveData.pkgUrl = JsonFields.optionalString(ext, "pkgurl").orNull();

            resolveData.appScore = JsonFields.optionalString(ext, "appscore").orNull();
            resolveData.pkgSize = JsonFields.optionalString(ext, "pkgsize").orNull();
        }
        resolveData.price = JsonFields.optionalString(json, "price").orNull();
        return resolveData;
    }

    /**
     * Follows field a on the ad, then field e, then reads JSONObject K declared on the superclass
     * of e's class. Any missing link yields absent.
     */
    public final static class NativeUnifiedADDataCrawler extends AdvertiserCrawler<NativeUnifiedADData> {

        public NativeUnifiedADDataCrawler(final CrawlCallback<NativeUnifiedADData> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(final NativeUnifiedADData ad) {
            // Each step looks the field up on the runtime class of the previous value, so the
            // chain follows whatever concrete types the SDK built.
            final Optional<Object> _a = getDeclaredFieldInstance(ad.getClass(), ad, "a", Object.class);
            if (_a.isPresent()) {
                final Optional<Object> _e = getDeclaredFieldInstance(_a.get().getClass(), _a.get(), "e", Object.class);
                if (_e.isPresent()) {
                    final Optional<JSONObject> _K = getDeclaredFieldInstance(_e.get().getClass().getSuperclass(), _e.get(), "K", JSONObject.class);
                    if (_K.isPresent()) {
                        return Optional.of(parse(_K.get()));
                    }
                }
            }

            return Optional.absent();
        }
    }

    /**
     * Reads field e from the view and chooses a further path by the exact canonical class name of
     * that value. Unknown class names produce absent.
     */
    public final static class NativeExpressADViewCrawler extends AdvertiserCrawler<NativeExpressADView> {

        public NativeExpressADViewCrawler(final CrawlCallback<NativeExpressADView> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(final NativeExpressADView view) {
            final Optional<Object> _e = getDeclaredFieldInstance(view.getClass(), view, "e", Object.class);
            if (_e.isPresent()) {
                final Object e = _e.get();

                Optional<JSONObject> _K = Optional.absent();

                // getCanonicalName can return null, for example for anonymous classes. It is
                // mapped to "", which reaches the default branch and leaves _K absent.
                final String canonicalName = Optional.fromNullable(e.getClass().getCanonicalName()).or("");
                switch (canonicalName) {
                    case "com.qq.e.comm.plugin.gdtnativead.l":
                        // l
                        //   c
                        //     d
                        //       K
                        {
                            final Optional<Object> c = getDeclaredFieldInstance(e.getClass(), e, "c", Object.class);
                            if (c.isPresent()) {
                                final Optional<Object> d = getDeclaredFieldInstance(c.get().getClass(), c.get(), "d", Object.class);
                                if (d.isPresent()) {
                                    // If d's class has no superclass, null is passed as the class
                                    // to search.
                                    _K = getDeclaredFieldInstance(superclassOf(d.get().getClass()).orNull(), d.get(), "K", JSONObject.class);
                                }
                            }
                        }
                        break;
                    case "com.qq.e.comm.plugin.gdtnativead.k":
                        // k
                        //   k
                        //     K
                        {
                            // For the k class, K is read directly from the class of field k, not
                            // from its superclass.
                            final Optional<Object> k = getDeclaredFieldInstance(e.getClass(), e, "k", Object.class);
                            if (k.isPresent()) {
                                _K = getDeclaredFieldInstance(k.get().getClass(), k.get(), "K", JSONObject.class);
                            }
                        }
                        break;
                    default:
                        break;
                }

                if (_K.isPresent()) {
                    return Optional.of(parse(_K.get()));
                }
            }

            return Optional.absent();
        }
    }

    /**
     * The type passed at construction selects which of two field chains crawl uses. Unlike the
     * native crawlers, each missing link throws a CrawlException whose message names the step that
     * failed.
     */
    public final static class UnifiedInterstitialADCrawler extends AdvertiserCrawler<UnifiedInterstitialAD> {
        /**
         * The two constants are 1 and 2. crawl matches only these exact values, so a combined
         * value of 3 reaches the default branch and throws IllegalArgumentException.
         */
        public static final int TYPE_INTERSTITIAL = 1;
        public static final int TYPE_INTERSTITIAL_FULLSCREEN = 1 << 1;

        /**
         * A marker annotation with no members and no list of allowed values; it documents intent
         * only.
         */
        public @interface InterstitialType {
        }

        /**
         * Fixed at construction, so a crawler instance always uses the same chain.
         */
        @InterstitialType
        private final int type;

        public UnifiedInterstitialADCrawler(@InterstitialType final int type, final CrawlCallback<UnifiedInterstitialAD> callback) {
            super(callback);
            this.type = type;
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        private Optional<AdResolveData> crawlForInterstitial(final UnifiedInterstitialAD ad) throws CrawlException {
            // Field a is looked up on the class two levels above the ad's runtime class. If either
            // superclass step is missing, null is passed on.
            final Class<?> c_interUnifiedInterstitialAD = superclassOf(superclassOf(ad.getClass()).orNull()).orNull();
            final Optional<Object> _a = getDeclaredFieldInstance(c_interUnifiedInterstitialAD, ad, "a", Object.class);
            if (_a.isPresent()) {
                final Optional<Object> _c = getDeclaredFieldInstance(_a.get().getClass(), _a.get(), "c", Object.class);
                if (_c.isPresent()) {
                    final Optional<Object> _d = getDeclaredFieldInstance(_c.get().getClass(), _c.get(), "d", Object.class);
                    if (_d.isPresent()) {
                        final Optional<Object> _y = getDeclaredFieldInstance(_d.get().getClass(), _d.get(), "y", Object.class);
                        if (_y.isPresent()) {
                            // K is first sought on y's own class and then on its direct
                            // superclass, which covers either placement of the field.
                            Optional<JSONObject> _K = getDeclaredFieldInstance(_y.get().getClass(), _y.get(), "K", JSONObject.class);
                            if (!_K.isPresent()) {
                                _K = getDeclaredFieldInstance(_y.get().getClass().getSuperclass(), _y.get(), "K", JSONObject.class);
                            }
                            if (_K.isPresent()) {
                                return Optional.of(parse(_K.get()));
                            } else {
                                // The chain is only as deep as the last link found, so each
                                // message tells which lookup returned absent.
                                throw new CrawlException("[UnifiedInterstitialADCrawler-tx1] M is NOT present!");
                            }
                        } else {
                            throw new CrawlException("[UnifiedInterstitialADCrawler-tx1] y is NOT present!");
                        }
                    } else {
                        throw new CrawlException("[UnifiedInterstitialADCrawler-tx1] d is NOT present!");
                    }
                } else {
                    throw new CrawlException("[UnifiedInterstitialADCrawler-tx1] c is NOT present!");
                }
            } else {
                throw new CrawlException("[UnifiedInterstitialADCrawler-tx1] a is NOT present!");
            }
        }

        /**
         * Same starting point as the plain interstitial chain, but it continues through c, then e,
         * then a field named F, and reads K only from the superclass of that object's class.
         */
        private Optional<AdResolveData> crawlForInterstitialFullScreen(final UnifiedInterstitialAD ad) throws CrawlException {
            final Optional<Object> _a = getDeclaredFieldInstance(superclassOf(superclassOf(ad.getClass()).orNull()).orNull(), ad, "a", Object.class);
            if (_a.isPresent()) {
                final Optional<Object> _c = getDeclaredFieldInstance(_a.get().getClass(), _a.get(), "c", Object.class);
                if (_c.isPresent()) {
                    final Optional<Object> _e = getDeclaredFieldInstance(_c.get().getClass(), _c.get(), "e", Object.class);
                    if (_e.isPresent()) {
                        final Optional<Object> _G = getDeclaredFieldInstance(_e.get().getClass(), _e.get(), "F", Object.class);
                        if (_G.isPresent()) {
                            final Optional<JSONObject> _M = getDeclaredFieldInstance(_G.get().getClass().getSuperclass(), _G.get(), "K", JSONObject.class);
                            if (_M.isPresent()) {
                                return Optional.of(parse(_M.get()));
                            } else {
                                throw new CrawlException("[UnifiedInterstitialADCrawler-txfv] M is NOT present!");
                            }

                        } else {
                            throw new CrawlException("[UnifiedInterstitialADCrawler-txfv] G is NOT present!");
                        }
                    } else {
                        throw new CrawlException("[UnifiedInterstitialADCrawler-txfv] e is NOT present!");
                    }
                } else {
                    throw new CrawlException("[UnifiedInterstitialADCrawler-txfv] c is NOT present!");
                }
            } else {
                throw new CrawlException("[UnifiedInterstitialADCrawler-txfv] a is NOT present!");
            }
        }

        @Override
        protected final Optional<AdResolveData> crawl(final UnifiedInterstitialAD ad) throws CrawlException {
            // Dispatch is by exact value. Any type other than the two constants fails here, at
            // crawl time, not in the constructor.
            switch (this.type) {
                case TYPE_INTERSTITIAL:
                    return crawlForInterstitial(ad);
                case TYPE_INTERSTITIAL_FULLSCREEN:
                    return crawlForInterstitialFullScreen(ad);
                default:
                    throw new IllegalArgumentException("UnifiedInterstitialADCrawler's type must be "
                            + TYPE_INTERSTITIAL + " OR " + TYPE_INTERSTITIAL_FULLSCREEN
                            + ", " + "but " + this.type + " is found!!");
            }
        }
    }

    /**
     * Walks a, c, e, d and f before reading K from the superclass of f's class. A missing link
     * returns absent rather than throwing, even though crawl may be declared to throw.
     */
    public final static class SplashADCrawler extends AdvertiserCrawler<SplashAD> {
        public SplashADCrawler(final CrawlCallback<SplashAD> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(final SplashAD ad) {
            // As with the interstitial and reward video crawlers, a is declared two superclasses
            // above the concrete SplashAD class.
            final Optional<Object> _a = getDeclaredFieldInstance(superclassOf(superclassOf(ad.getClass()).orNull()).orNull(), ad, "a", Object.class);
            if (_a.isPresent()) {
                final Optional<Object> _c = getDeclaredFieldInstance(_a.get().getClass(), _a.get(), "c", Object.class);
                if (_c.isPresent()) {
                    final Optional<Object> _e = getDeclaredFieldInstance(_c.get().getClass(), _c.get(), "e", Object.class);
                    if (_e.isPresent()) {
                        final Optional<Object> _d = getDeclaredFieldInstance(_e.get().getClass(), _e.get(), "d", Object.class);
                        if (_d.isPresent()) {
                            final Optional<Object> _f = getDeclaredFieldInstance(_d.get().getClass(), _d.get(), "f", Object.class);
                            if (_f.isPresent()) {

                                final Optional<JSONObject> K = getDeclaredFieldInstance(_f.get().getClass().getSuperclass(), _f.get(), "K", JSONObject.class);
                                if (K.isPresent()) {
                                    return Optional.of(parse(K.get()));
                                }

                            }
                        }
                    }
                }
            }

            return Optional.absent();
        }
    }

    /**
     * Walks a on the class two levels up, then c. It reads o from the superclass of c's class,
     * then K from the superclass of o's class, and throws a CrawlException naming the first
     * missing link.
     */
    public final static class RewardVideoADCrawler extends AdvertiserCrawler<RewardVideoAD> {
        public RewardVideoADCrawler(final CrawlCallback<RewardVideoAD> callback) {
            super(callback);
        }

        @Override
        protected final Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        protected final Optional<AdResolveData> crawl(final RewardVideoAD ad) throws CrawlException {

            final Optional<Object> _a = getDeclaredFieldInstance(superclassOf(superclassOf(ad.getClass()).orNull()).orNull(), ad, "a", Object.class);
            if (_a.isPresent()) {
                final Optional<Object> _c = getDeclaredFieldInstance(_a.get().getClass(), _a.get(), "c", Object.class);
                if (_c.isPresent()) {
                    // Unlike the other chains, o is searched on the superclass of c's class, not
                    // on c's own class.
                    final Optional<Object> _o = getDeclaredFieldInstance(superclassOf(_c.get().getClass()).orNull(), _c.get(), "o", Object.class);
                    if (_o.isPresent()) {
                        final Optional<JSONObject> _M = getDeclaredFieldInstance(_o.get().getClass().getSuperclass(), _o.get(), "K", JSONObject.class);
                        if (_M.isPresent()) {
                            return Optional.of(parse(_M.get()));
                        } else {
                            throw new CrawlException("[RewardVideoADCrawler] M is NOT present!!");
                        }
                    } else {
                        throw new CrawlException("[RewardVideoADCrawler] o is NOT present!!");
                    }
                } else {
                    throw new CrawlException("[RewardVideoADCrawler] c is NOT present!!");
                }
            } else {
                throw new CrawlException("[RewardVideoADCrawler] a is NOT present!!");
            }
        }
    }
}
