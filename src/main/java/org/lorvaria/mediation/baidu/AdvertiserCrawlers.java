/*
 * Defines three crawlers, one each for Baidu express interstitials, native express responses and
 * reward videos. Each is an AdvertiserCrawler subclass that hands its callback to the base class
 * and answers both of its hooks with absent. All three take their library answer from one private
 * helper, so a change there reaches every crawler at once.
 */
package org.lorvaria.mediation.baidu;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;

import quasano.AdResolveData;
import quasano.AdvertiserCrawler;
import quasano.CrawlCallback;

/**
 * Crawlers of Baidu ads. The Baidu SDK keeps no advertiser details readable on its ad objects, so
 * they find nothing.
 */
public final class AdvertiserCrawlers {

    /**
     * Private constructor: the class only groups the nested crawlers and cannot be instantiated
     * from outside.
     */
    private AdvertiserCrawlers() {
    }

    /**
     * Shared answer to thirdPartyLibrary for all three crawlers; it returns absent, so none of
     * them names a library.
     */
    private static Optional<AdvertiserCrawler.ThirdPartyLibrary> baiduLibrary() {
        return Optional.absent();
    }

    public static class ExpressInterstitialAdCrawler extends AdvertiserCrawler<ExpressInterstitialAd> {
        /**
         * Passes the callback straight to the base class; the crawler keeps no state of its own.
         */
        public ExpressInterstitialAdCrawler(CrawlCallback<ExpressInterstitialAd> source) {
            super(source);
        }

        @Override
        protected Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return baiduLibrary();
        }

        @Override
        protected Optional<AdResolveData> crawl(ExpressInterstitialAd ad) {
            // The ad is not read, so any ad, null included, gives absent.
            return Optional.absent();
        }
    }

    public static class NativeExpressResponseCrawler extends AdvertiserCrawler<ExpressResponse> {
        public NativeExpressResponseCrawler(CrawlCallback<ExpressResponse> source) {
            super(source);
        }

        @Override
        protected Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return baiduLibrary();
        }

        @Override
        protected Optional<AdResolveData> crawl(ExpressResponse ad) {
            // Same as the interstitial crawler: the response is ignored and nothing is found.
            return Optional.absent();
        }
    }

    public static class RewardVideoAdCrawler extends AdvertiserCrawler<RewardVideoAd> {
        public RewardVideoAdCrawler(CrawlCallback<RewardVideoAd> source) {
            super(source);
        }

        @Override
        protected Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return baiduLibrary();
        }

        @Override
        protected Optional<AdResolveData> crawl(RewardVideoAd ad) {
            // Same as the other crawlers: the video ad is ignored and nothing is found.
            return Optional.absent();
        }
    }
}
