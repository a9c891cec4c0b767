/*
 * Adapts each Baidu SDK ad type to one bidding contract, so the mediation layer can read a Baidu
 * ad's price and report the auction result back to it. Each ofXxx factory wraps a provider of one
 * SDK ad class into a provider of the private BaiduInternalBiddingAd view, and of() builds the
 * concrete BaiduAdBidding on top of that provider. The provider is asked again on every call, so
 * the bidding object acts on whatever ad its owner holds at that moment and does nothing when none
 * is present. processBiddingResult turns a BidSummary into at most one success or failure report.
 */
package org.lorvaria.mediation.baidu.adapter;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.google.common.base.Optional;

import java.util.Map;

import quasano.CrawlCallback;
import quasano.EcpmParser;

import org.lorvaria.mediation.bidding.BiddingPlatform;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.bidding.BiddingRound;
import org.lorvaria.mediation.core.base.BaseAd;

/**
 * The only implementation here is the anonymous class built in of(); the three abstract methods
 * are the points where processBiddingResult and the ad adapters reach the SDK ad.
 */
abstract class BaiduAdBidding {
    private static final String TAG = "BiddingPlatform.Baidu";

    /**
     * 百度SDK各类广告竞价接口的统一入口
     */
    private interface BaiduInternalBiddingAd {
        /**
         * Returns the raw price text that eCPM() hands to EcpmParser.parse to get an integer eCPM.
         */
        String getECPMLevel();

        /**
         * Receives the second price as text; of() passes an empty string when no second price is
         * known.
         */
        void biddingSuccess(String second);

        /**
         * Receives one of the Reason codes, such as "203", not a free-form message.
         */
        void biddingFail(String message);
    }

    /**
     * Builds the bidding object from a provider that may be empty. No method caches the ad: each
     * re-reads the provider, so results follow the owner's current ad. A missing ad makes eCPM()
     * absent and makes both reports do nothing.
     */
    static BaiduAdBidding of(CrawlCallback<BaiduInternalBiddingAd> thirdAdProvider, Logger logger) {
        return new BaiduAdBidding() {
            @Override
            Optional<Integer> eCPM() {
                Optional<BaiduInternalBiddingAd> optional = thirdAdProvider.provide();
                if (optional.isPresent()) {
                    final String eCPMLevel = optional.get().getECPMLevel();
                    logger.i("eCPM()", "eCPMLevel: " + eCPMLevel);
                    // The SDK gives the level as a string; the parsed value goes to the mediation
                    // auction as the bid for this ad.
                    return EcpmParser.parse(eCPMLevel);
                } else {
                    logger.w("eCPM()", "eCPMLevel: absent");
                    return Optional.absent();
                }
            }

            @Override
            void biddingSucceed(Integer secondPrice) {
                logger.i("biddingSucceed()", "secondPrice: " + secondPrice);
                Optional<BaiduInternalBiddingAd> optional = thirdAdProvider.provide();
                if (optional.isPresent()) {
                    // A null second price becomes an empty string rather than the text "null"; for
                    // example 350 is sent as "350".
                    optional.get().biddingSuccess(secondPrice == null ? "" : secondPrice.toString());
                }
            }

            @Override
            void biddingFailed(Reason reason) {
                logger.w("biddingFailed()", "reason: " + reason);
                Optional<BaiduInternalBiddingAd> optional = thirdAdProvider.provide();
                if (optional.isPresent()) {
                    // Only the numeric code string reaches the SDK, e.g. "203" for BIDDING_FAILED;
                    // the description stays local.
                    optional.get().biddingFail(reason.getCode());
                }
            }
        };
    }

    /**
     * Each factory below follows one pattern: unwrap the SDK ad if the provider has one, and
     * forward the three bidding calls to it one-to-one. The Logger name records which factory
     * built the object.
     */
    static BaiduAdBidding ofSplashAd(CrawlCallback<SplashAd> splashAdProvider) {
        return of(() -> {
            final Optional<SplashAd> optional = splashAdProvider.provide();
            if (optional.isPresent()) {
                final SplashAd splashAd = optional.get();
                // A new wrapper is created on every provide() call and captures the ad found at
                // that moment.
                return Optional.of(new BaiduInternalBiddingAd() {
                    @Override
                    public String getECPMLevel() {
                        return splashAd.getECPMLevel();
                    }

                    @Override
                    public void biddingSuccess(String second) {
                        splashAd.biddingSuccess(second);
                    }

                    @Override
                    public void biddingFail(String message) {
                        splashAd.biddingFail(message);
                    }
                });
            } else {
                return Optional.absent();
            }
        }, new Logger("ofSplashAd"));
    }

    /**
     * Same delegation as ofSplashAd, for reward video ads.
     */
    static BaiduAdBidding ofRewardVideoAd(CrawlCallback<RewardVideoAd> rewardVideoAdProvider) {
        return of(() -> {
            final Optional<RewardVideoAd> optional = rewardVideoAdProvider.provide();
            if (optional.isPresent()) {
                final RewardVideoAd rewardVideoAd = optional.get();
                return Optional.of(new BaiduInternalBiddingAd() {
                    @Override
                    public String getECPMLevel() {
                        return rewardVideoAd.getECPMLevel();
                    }

                    @Override
                    public void biddingSuccess(String second) {
                        rewardVideoAd.biddingSuccess(second);
                    }

                    @Override
                    public void biddingFail(String message) {
                        rewardVideoAd.biddingFail(message);
                    }
                });
            } else {
                return Optional.absent();
            }
        }, new Logger("ofRewardVideoAd"));
    }

    /**
     * Same delegation as ofSplashAd, for full-screen video ads.
     */
    static BaiduAdBidding ofFullScreenVideoAd(CrawlCallback<FullScreenVideoAd> fullScreenVideoAdProvider) {
        return of(() -> {
            final Optional<FullScreenVideoAd> optional = fullScreenVideoAdProvider.provide();
            if (optional.isPresent()) {
                final FullScreenVideoAd fullScreenVideoAd = optional.get();
                return Optional.of(new BaiduInternalBiddingAd() {
                    @Override
                    public String getECPMLevel() {
                        return fullScreenVideoAd.getECPMLevel();
                    }

                    @Override
                    public void biddingSuccess(String second) {
                        fullScreenVideoAd.biddingSuccess(second);
                    }

                    @Override
                    public void biddingFail(String message) {
                        fullScreenVideoAd.biddingFail(message);
                    }
                });
            } else {
                return Optional.absent();
            }
        }, new Logger("ofFullScreenVideoAd"));
    }

    /**
     * Same delegation, for express interstitial ads; BaiduExpressInterstitialAd builds its bidding
     * object through this one.
     */
    static BaiduAdBidding ofExpressInterstitialAd(CrawlCallback<ExpressInterstitialAd> expressInterstitialAdProvider) {
        return of(() -> {
            final Optional<ExpressInterstitialAd> optional = expressInterstitialAdProvider.provide();
            if (optional.isPresent()) {
                final ExpressInterstitialAd expressInterstitialAd = optional.get();
                return Optional.of(new BaiduInternalBiddingAd() {
                    @Override
                    public String getECPMLevel() {
                        return expressInterstitialAd.getECPMLevel();
                    }

                    @Override
                    public void biddingSuccess(String second) {
                        expressInterstitialAd.biddingSuccess(second);
                    }

                    @Override
                    public void biddingFail(String message) {
                        expressInterstitialAd.biddingFail(message);
                    }
                });
            } else {
                return Optional.absent();
            }
        }, new Logger("ofExpressInterstitialAd"));
    }


    /**
     * Same delegation, for native responses.
     */
    static BaiduAdBidding ofNativeResponse(CrawlCallback<NativeResponse> nativeResponseProvider) {
        return of(() -> {
            final Optional<NativeResponse> optional = nativeResponseProvider.provide();
            if (optional.isPresent()) {
                final NativeResponse nativeResponseAd = optional.get();
                return Optional.of(new BaiduInternalBiddingAd() {
                    @Override
                    public String getECPMLevel() {
                        return nativeResponseAd.getECPMLevel();
                    }

                    @Override
                    public void biddingSuccess(String second) {
                        nativeResponseAd.biddingSuccess(second);
                    }

                    @Override
                    public void biddingFail(String message) {
                        nativeResponseAd.biddingFail(message);
                    }
                });
            } else {
                return Optional.absent();
            }
        }, new Logger("ofNativeResponse"));
    }

    /**
     * Same delegation, for express responses.
     */
    static BaiduAdBidding ofExpressResponse(CrawlCallback<ExpressResponse> expressResponseProvider) {
        return of(() -> {
            final Optional<ExpressResponse> optional = expressResponseProvider.provide();
            if (optional.isPresent()) {
                final ExpressResponse expressResponse = optional.get();
                return Optional.of(new BaiduInternalBiddingAd() {
                    @Override
                    public String getECPMLevel() {
                        return expressResponse.getECPMLevel();
                    }

                    @Override
                    public void biddingSuccess(String second) {
                        expressResponse.biddingSuccess(second);
                    }

                    @Override
                    public void biddingFail(String message) {
                        expressResponse.biddingFail(message);
                    }
                });
            } else {
                return Optional.absent();
            }
        }, new Logger("ofExpressResponse"));
    }

    /**
     * 百度竞价失败的原因通报码
     */
    enum Reason {
        /**
         * The first digit groups the codes: 1 timeout, 2 price, 3 publisher-side shielding, 9
         * other. processBiddingResult only ever sends 201 and 203.
         */
        TIMEOUT("101", "返回超时，1开头的都是超时相关"),
        BIDDING_PRICE_ABSENT("201", "缺少竞价价格，2开头的都是价格相关"),
        BIDDING_PRICE_LESS_THAN_LOWEST_PRICE("202", "出价低于低价"),
        BIDDING_FAILED("203", "竞价失败，公开竞价输给了其他参竞方"),
        SHIELD_CAUSE_FREQUENCY_CONTROL("301", "媒体屏蔽-频控，3开头的都是媒体屏蔽相关"),
        SHIELD_CAUSE_MATERIAL_EXPERIENCE_RELATED("302", "媒体屏蔽-物料体验相关"),
        SHIELD_CAUSE_COMPETITIVE_PRODUCT_RELATED("303", "媒体屏蔽-竞品相关，比如有些媒体自己可能有竞品包名，关键词，url屏蔽等"),
        OTHERS("900", "其他原因")
        ;

        private final String code;// 通报码
        private final String description;// 描述

        Reason(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public final String getCode() {
            return code;
        }

        public final String getDescription() {
            return description;
        }
    }

    /**
     * Decides which report this ad gets from the round summary. If the round's winner matches this
     * ad's sample class, the ad won and is told the second price. Otherwise the failed entry that
     * matches this ad, if there is one, picks the failure code. When neither matches, Baidu is
     * told nothing.
     */
    final void processBiddingResult(BidSummary outcome, BaseAd<?> ad) {
        final Optional<BiddingRound.SucceededResult> optionalSucceeded = outcome.getSucceeded();
        if (optionalSucceeded.isPresent() && optionalSucceeded.get().matchesSampleClass(ad)) {// 保证成功的竞价对应当前广告
            final Optional<Map.Entry<BiddingRound.SucceededResult, BiddingPlatform.Reason>> optionalFailed = outcome.getFailed();
            // The second price is the eCPM of the entry returned by getFailed(), or null when that
            // entry or its eCPM is absent. For example, a failed entry at 280 makes the winner
            // report "280".
            final Integer secondPrice = optionalFailed.isPresent() ? optionalFailed.get().getKey().getEcpm().orNull() : null;
            biddingSucceed(secondPrice);
            return;
        }
        // Reached only when this ad did not win, so the failure is looked up by this ad's sample
        // class rather than taken from the round's first failure.
        final Optional<Map.Entry<BiddingRound.SucceededResult, BiddingPlatform.Reason>> optionalFailed =
                outcome.findFailed(entry -> entry.getKey().matchesSampleClass(ad));// 挑出当前广告对应的失败结果
        if (optionalFailed.isPresent()) {
            final BiddingPlatform.Reason value = optionalFailed.get().getValue();
            // Reasons without a case below send no failure report at all.
            switch (value) {
                case ECPM_ABSENT:
                    // 缺少竞价价格
                    biddingFailed(Reason.BIDDING_PRICE_ABSENT);
                    break;
                // A rule limit and being outbid are both reported as an ordinary auction loss,
                // code 203.
                case RULE_LIMIT:
                case LESS_THAN_MAX_ECPM:
                    // 当前流量公开竞价输给了其他参竞方
                    biddingFailed(Reason.BIDDING_FAILED);
                    break;
            }
        }
    }

    /**
     * The price this ad bids with; absent when the SDK ad is missing.
     */
    abstract Optional<Integer> eCPM();

    /**
     * Called with null when no second price is known.
     */
    abstract void biddingSucceed(Integer integer);

    abstract void biddingFailed(Reason reason);

    private static class Logger {
        private final String className;

        public Logger(String className) {
            this.className = className;
        }

        void i(String scope, String message) {
        }

        void w(String scope, String message) {
        }
    }
}
