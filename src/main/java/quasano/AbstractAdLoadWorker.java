/*
 * Loads one ad for a placement by working through tiers of ad groups in `adGroups` and can pit the
 * result against real-time bidders. `load` starts the bidders, arms a timeout and asks the
 * sequence strategy which tier to try. `loadWaterfall` draws one random ad per group, sorted by
 * price, and loads them all at once inside a `BiddingRound`. The round's listener then moves to
 * another tier, falls back to bidding, or delivers a winner through `onAdResult`. The flags
 * `loading`, `stopped` and `reported` and the `listener` field are shared by all these callbacks.
 * `setListener` must be called before `load`, because bidding only starts when a listener is
 * present.
 */
package quasano;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.lorvaria.mediation.bidding.BiddingPlatform;
import org.lorvaria.mediation.bidding.BiddingPlatform.From;
import org.lorvaria.mediation.bidding.BiddingRound;
import org.lorvaria.mediation.bidding.BiddingRound.BiddingListener;
import org.lorvaria.mediation.bidding.BiddingRound.BiddingResult;
import org.lorvaria.mediation.bidding.BiddingRound.BiddingStrategy;
import org.lorvaria.mediation.bidding.BiddingRound.FailedResult;
import org.lorvaria.mediation.bidding.BiddingRound.SucceededResult;
import org.lorvaria.mediation.bidding.Bidder;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.core.BaseAdOptions;
import org.lorvaria.mediation.core.base.AdModel;
import org.lorvaria.mediation.core.base.BaseAdParameter;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

public abstract class AbstractAdLoadWorker<AdOption extends BaseAdOptions> extends BaseAdWorker implements Bidder.Callback {
    private Context context;
    /**
     * Outer list is indexed by the tier (pool) index the scheduler passes around; each inner item
     * is one group from which a single ad is drawn.
     */
    private List<List<AdGroupItem>> adGroups;
    private AdLoadListener3 listener;
    protected BaseAdParameter adRequest;
    private Handler handler;
    /**
     * Set by `load` and cleared on cancel, an invalid plan, the first success or a bidding
     * hand-off; a second `load` while it is true fails with an is-loading error.
     */
    private boolean loading;
    /**
     * Once set by `cancel`, `notifyResult`, `onAdResult` and `loadWaterfall` do nothing until the
     * next `load` clears it.
     */
    private boolean stopped;
    private String placementId;
    private SequenceStrategy scheduler;
    private AdLoadRequest loadRequest;
    /**
     * Becomes true after the first successful ad in a round; later successes are cached instead of
     * competing for delivery.
     */
    private boolean reported;
    /**
     * When true, bidders are never started and neither the bidding-versus-waterfall comparison nor
     * the bidding fallback is used.
     */
    private boolean waterfallOnly;
    private final BiddingPlatform biddingPlatform = new BiddingPlatform();

    public AbstractAdLoadWorker(Context context, AdOption adOption, BaseAdParameter adRequest2) {
        this.context = context;
        this.placementId = adRequest2.adPositionId;
        this.adGroups = new ArrayList<>();
        this.adRequest = adRequest2;
        // Bound to the main looper, so the timeout runnable posted by `scheduleTimeout` runs on
        // the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void load(AdLoadRequest loadRequest2, boolean strategyDefaultWaterfall) {
        if (isLoading()) {
            // `isCache` is true here, so this also produces an event report when a previous
            // request exists.
            notifyResult(new AdError3(AdErrorCode.AD_POSITION_ID_ISLOADING.code, AdErrorCode.AD_POSITION_ID_ISLOADING.message), null, true);
            return;
        }
        this.loading = true;
        this.loadRequest = loadRequest2;

        // A null request or an empty plan ends the call at once and leaves the worker idle.
        if (loadRequest2 == null || loadRequest2.getAdPlan() == null || loadRequest2.getAdPlan().size() <= 0 || loadRequest2.getAdPlan().isEmpty()) {
            notifyResult(new AdError3(AdErrorCode.NETWORK_INVALID_PARAMETER.code, AdErrorCode.NETWORK_INVALID_PARAMETER.message), null, true);
            this.loading = false;
            return;
        }
        this.waterfallOnly = strategyDefaultWaterfall;
        this.adRequest.requestStartTime = SystemClock.elapsedRealtime();
        this.adRequest.sessionId = loadRequest2.getSessionId();
        AdTracker2.track(this.adRequest.adPositionId, this.adRequest.sessionId, "AbstractAdLoadWorker#load");
        // Bidders need a listener to deliver to, so a listener set after `load` gets no bidding
        // for this request.
        if (listener != null && !strategyDefaultWaterfall) {
            startBidding(loadRequest2);
        } else {
            biddingPlatform.setBiddingEnabled(false);
        }
        this.adGroups.clear();
        this.adGroups.addAll(loadRequest2.getAdPlan());
        // Arming replaces any timeout still pending from an earlier load.
        this.scheduleTimeout();
        stopped = false;
        reported = false;
        scheduler = AdManager2.getInstance(context.getApplicationContext()).getSequenceManager().getSequenceStrategy();
        // The strategy chooses the starting tier for this placement and calls `loadWaterfall` with
        // it.
        scheduler.nextIndex(placementId, adGroups.size(), this::loadWaterfall);
    }

    private void startBidding(AdLoadRequest loadRequest2) {
        // Bidding is enabled only when specs are present and the list is non-empty; otherwise the
        // platform is explicitly disabled so `getSummary` in `loadWaterfall` finds nothing from an
        // earlier request.
        Optional<List<BidderSpec>> bidderSpecs = loadRequest2.getChannelSpecs();
        if (bidderSpecs.isPresent()) {
            List<BidderSpec> bidderSpecs1 = bidderSpecs.get();
            if (!bidderSpecs1.isEmpty()) {
                BiddingGroup biddingGroup;
                biddingPlatform.setBiddingEnabled(true);
                Bidder[] bidders = new Bidder[bidderSpecs1.size()];
                for (int i = 0; i < bidderSpecs1.size(); i++) {
                    BidderSpec bidderSpec = bidderSpecs1.get(i);
                    // Each bidder gets its position in the spec list and reports back through this
                    // worker as its callback.
                    bidders[i] = new Bidder(context, this, bidderSpec, i);
                }
                biddingGroup = new BiddingGroup(bidders);
                biddingGroup.start(this::onBiddingResult);
            } else {
                biddingPlatform.setBiddingEnabled(false);
            }
        } else {
            biddingPlatform.setBiddingEnabled(false);
        }
    }

    private void onBiddingResult(Object[] results) {
        // Results arrive untyped and are stored on the platform, where `loadWaterfall` later reads
        // them as a summary.
        BiddingResult[] converted = ArrayConverter.convert(BiddingResult.class, results);
        biddingPlatform.setResults(converted);
    }

    public abstract BaseAdParameter buildRequest(BaseAdParameter baseAdParameter, AdInfo adInfo);

    /**
     * Uniform pick; for example, a list of 3 gives `nextInt(3)` in 0..2. Callers only pass
     * non-empty lists.
     */
    private AdInfo pickRandomAd(List<AdInfo> list) {
        int count = list.size();
        return count == 1 ? list.get(0) : list.get(new Random().nextInt(count));
    }

    public void setListener(AdLoadListener3 listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Clears the listener as well, so any results that arrive later are not delivered.
     */
    public void cancel() {
        this.stopped = true;
        this.loading = false;
        this.listener = null;
    }

    /**
     * Callers pass `isCache` true for errors that end the whole load (is-loading, bad plan, empty
     * pool, timeout, bidding fallback failed) and false for a single ad failing while others may
     * still succeed. Only the terminal case is also sent to the event reporter.
     */
    private void notifyResult(AdError3 adError, AdInfo adInfo, boolean isCache) {
        if (stopped) {
            return;
        }
        if (this.listener != null) {
            if (isCache && loadRequest != null) {
                AdEventReporter.report(new AdEventBuilder()
                        .withFields(loadRequest.getSessionId(), adRequest.sourceId,
                                loadRequest.getRequestType(),
                                TimeCalculator.elapsed(loadRequest.getStartTime(), SystemClock.elapsedRealtime()),
                                adError.code,
                                false, null,
                                loadRequest.getExtra1().orNull(), loadRequest.getExtra2().orNull(),
                                null, null, null, null));
            }

            this.listener.onAdFailed(adError, adInfo, isCache);
        }
    }

    public abstract AdCacheInterface<AdHolder> getAdCache();

    public abstract AdStrategyProvider getStrategy();

    /**
     * Loads one waterfall ad and reports its outcome to the round, tagged with `parallelIndex`,
     * its position in the price-sorted list.
     */
    private void loadWaterfallAd(final BiddingRound round, AdInfo adInfo, final int parallelIndex) {
        String placementId2 = adInfo.getUnitId();
        AdInfoHolder adHolder = new AdInfoHolder();
        adHolder.info = adInfo;
        adHolder.unitId = placementId2;
        // The subclass builds the concrete request; an ad type it leaves unset is taken from the
        // ad info.
        final BaseAdParameter param = this.buildRequest(adRequest, adHolder.info);
        if (param.hulkAdType == null) {
            param.hulkAdType = adHolder.info.getHulkAdType();
        }
        AdFactory.create(this.context, param, new AdLoadListener() {
            @Override
            public void onAdLoaded(AdHolder adHolder, boolean isCache) {
                // The first waterfall ad to load clears every pending handler callback, including
                // the request timeout.
                cancelTimeout();
                round.onResult(new SucceededResult(adHolder, isCache, From.WATERFALL, parallelIndex));
                AdRequestTracker.report(param);
            }

            // This overload is the failure callback; it records position, placement and source
            // metadata so the round can report which unit failed.
            @Override
            public void onAdLoaded(AdError3 adError, AdInfo failedAdInfo, boolean isCache) {
                // The failure is attributed to the requested ad, not the one passed back
                FailedResult failedResult = new FailedResult(adError, adInfo, isCache, From.WATERFALL, parallelIndex);
                failedResult.setAdPositionId(param.adPositionId);
                failedResult.setAdPlacementId(placementId2);
                failedResult.setAdSource(param.sourceTag);
                failedResult.setAdSourceType(param.adSourceName);
                round.onResult(failedResult);
            }

            @Override
            public void onAdFailed(AdInfo adInfo) {
                // A skipped ad is passed straight to the listener and is not counted as a result
                // in the round.
                if (listener != null) {
                    listener.onAdSkipped(adInfo);
                }
            }
        });
    }

    /**
     * Handles one tier: draw ads, sort them by price from high to low and choose between a bidding
     * result, a cached ad or a parallel load. For example, prices 30, 10, 20 sort to 30, 20, 10,
     * so `lastInfo` is the 10-priced ad.
     */
    private void loadWaterfall(int poolIndex) {
        if (stopped) {
            return;
        }
        List<AdInfo> cache = collectAds(poolIndex);
        List<AdInfo> ecpmInfos = cache != null ? cache : Collections.emptyList();
        List<AdInfo> ads = ListUtil.filter(ecpmInfos, Predicates.notNull());
        Collections.sort(ads, (o1, o2) -> Integer.compare(o2.getPrice(), o1.getPrice()));

        int poolSize = adGroups.size();
        int count = ads.size();
        // No ad could be drawn from this tier; the scheduler either moves to another tier or
        // reports the pool as empty.
        if (count == 0) {
            scheduler.checkLastIndex(placementId, poolIndex, poolSize, count,
                    this::loadWaterfall,
                    this::notifyPoolEmpty
            );
            return;
        }
        AdInfo lastInfo = Iterables.getLast(ads);

        if (listener != null && !waterfallOnly) {
            Optional<BidSummary> summaryOptional = biddingPlatform.getSummary();
            if (summaryOptional.isPresent()) {
                BidSummary summary = summaryOptional.get();
                Optional<SucceededResult> resultOptional = summary.getSucceeded();
                if (resultOptional.isPresent()) {
                    SucceededResult realTime = resultOptional.get();
                    Optional<Integer> realTimeEcpmOptional = realTime.getEcpm();
                    if (realTimeEcpmOptional.isPresent()) {
                        int realTimeEcpm = realTimeEcpmOptional.get();
                        // A bidding result that beats every waterfall weight is used directly
                        Optional<Integer> waterfallMax = ListUtil.maxBy(ads, AdInfo::getWeight);
                        // The comparison is strict: with waterfall weights 50 and 80, an eCPM of
                        // 90 is used directly and 80 is not.
                        if (waterfallMax.isPresent() && realTimeEcpm > waterfallMax.get()) {
                            loading = false;
                            BiddingPlatform.release(summary);
                            onAdResult(realTime, poolIndex, poolSize);
                            return;
                        }
                    }
                }
            }

            // A cached ad matching the lowest-priced candidate's source and price is offered to
            // the bidding platform instead of loading the tier again.
            AdHolder cacheAd = getAdCache().get(lastInfo.getSourceId(), lastInfo.getPrice());
            if (cacheAd != null) {
                boolean isIntercept = AdStrategyVerifier.getSimCardState().shouldInterceptAdRequest(cacheAd.getSourceTag())
                        || AdPolicyManager.getInstance(AppContext.getContext()).shouldBlock(cacheAd.getSourceTag(), "AbstractAdLoadWorker#loadAdRandomParallel");
                if (!isIntercept) {
                    SucceededResult succeeded = new SucceededResult(cacheAd, true, From.WATERFALL, -1);
                    // The failure callback is empty, so if bidding does not call back with a
                    // result nothing is delivered for this request.
                    biddingPlatform.requestBidding(
                            placementId,
                            succeeded,
                            (result) -> onBidWon(succeeded, poolIndex, poolSize, result),
                            () -> {
                            }
                    );
                    loading = false;
                    return;
                }
                // Intercepted cached ad goes back into the cache
                getAdCache().put(cacheAd.getAdUnit(), cacheAd.getPlacementId(), cacheAd);
            }
            loadParallel(poolIndex, poolSize, count, ads);
        } else {
            // Without a listener, or in waterfall-only mode, the tier is loaded only when the
            // cache already holds an entry for the lowest-priced ad; otherwise this call ends
            // without a result.
            if (getAdCache().contains(lastInfo.getSourceId(), lastInfo.getPrice())) {
                loadParallel(poolIndex, poolSize, count, ads);
            }
        }
    }

    private void notifyPoolEmpty(int poolIndex) {
        notifyResult(
                new AdError3(AdErrorCode.POOL_PLACEMENTID_NULL.code, AdErrorCode.POOL_PLACEMENTID_NULL.message),
                null, true);
    }

    /**
     * When a bidder beats the cached waterfall ad, that ad is put back in the cache, because the
     * bidding result is delivered in its place.
     */
    private void onBidWon(SucceededResult succeeded, int poolIndex, int poolSize, SucceededResult result) {
        if (result.getFrom() == From.BIDDING_GROUP) {
            getAdCache().put(succeeded.getAd().getAdUnit(), succeeded.getAd().getPlacementId(), succeeded.getAd());
        }
        onAdResult(result, poolIndex, poolSize);
    }

    /**
     * Runs one `BiddingRound` over all drawn ads of a tier; `waterfallCount` is the number of ads,
     * which lets the round tell when all have failed.
     */
    private void loadParallel(final int poolIndex, final int poolSize, final int waterfallCount, List<AdInfo> ads) {
        // True when every ad has a bid status of 0 or none; only then can the strategy be anything
        // other than `DEFAULT`.
        boolean isOutPriceModel = Iterables.all(ads, AbstractAdLoadWorker::hasNoError);

        int maxWeight = 0;
        AdInfo maxWaterfallChild = null;
        int maxWeightIndex = 0;
        for (int i = 0; i < ads.size(); i++) {
            AdInfo adInfo = ads.get(i);
            int weight = adInfo.getWeight();
            // The first element seeds the maximum and ties keep the earliest index; weights 40,
            // 70, 70 give index 1.
            if (i == 0 || weight > maxWeight) {
                maxWeight = weight;
                maxWaterfallChild = adInfo;
                maxWeightIndex = i;
            }
        }

        BiddingStrategy strategy = BiddingStrategy.DEFAULT;
        if (isOutPriceModel) {
            // The ratio is the chance of `DEFAULT`; for example, 0.3 picks `DEFAULT` about 30% of
            // the time and `UNINSURED` 70%.
            final double random = AdManager2.getInstance(context).getRandomRatio();
            if (random == 0d) {
                strategy = BiddingStrategy.UNINSURED;
            } else if (random == 1d) {
                strategy = BiddingStrategy.DEFAULT;
            } else {
                // Pick DEFAULT with the configured ratio, UNINSURED otherwise
                strategy = new WeightedPicker<>(
                        WeightedItemSet.of(BiddingStrategy.DEFAULT).withWeight(random),
                        WeightedItemSet.of(BiddingStrategy.UNINSURED).withWeight(1 - random)
                ).pick(BiddingStrategy.UNINSURED);
            }
        }

        // `maxWaterfallChild` is never null here because callers pass at least one ad.
        final BiddingRound round = new BiddingRound(waterfallCount, poolIndex, strategy, maxWeightIndex, Objects.requireNonNull(maxWaterfallChild), maxWeight, placementId, new BiddingListener() {
            @Override
            public void onBidFailed(BiddingRound round, FailedResult failedResult) {
                int parallelIndex = failedResult.getParallelIndex();

                // Reports the failed position to the scheduler before deciding whether the whole
                // tier is exhausted.
                scheduler.resetIndex(placementId, poolSize, poolIndex, parallelIndex, waterfallCount);
                AdError3 error = MoreObjects.firstNonNull(failedResult.getError(),
                        new AdError3(AdErrorCode.UNSPECIFIED.code, AdErrorCode.UNSPECIFIED.message));
                AdInfo adInfo = failedResult.getAdRequest();
                // Only when every ad in the round failed does the load move on; until then each
                // failure is reported as non-terminal.
                if (round.allFailed()) {
                    scheduler.checkLastIndex(placementId, poolIndex, poolSize, waterfallCount,
                            nextPoolIndex -> retryWaterfall(error, adInfo, nextPoolIndex),
                            nextPoolIndex -> fallBackToParallel(error, adInfo, poolIndex, poolSize, nextPoolIndex)
                    );
                } else {
                    notifyResult(error, adInfo, false);
                }
            }

            // Reports the last failure as non-terminal and tries the tier the scheduler chose
            // next.
            private void retryWaterfall(AdError3 error, AdInfo adInfo, int nextPoolIndex) {
                notifyResult(error, adInfo, false);
                loadWaterfall(nextPoolIndex);
            }

            // Called when no tier is left. With a listener and bidding allowed, a real-time cached
            // ad that passes the interception checks is offered as insurance, and the bidding
            // platform decides what gets delivered.
            private void fallBackToParallel(AdError3 error, AdInfo adInfo, int poolIndex, int poolSize, int nextPoolIndex) {
                if (listener == null || waterfallOnly) {
                    notifyResult(error, adInfo, true);
                    return;
                }
                SucceededResult insureThenReport = null;
                AdHolder cacheAd = null;
                AdCache2 realTimeCache = AdCacheRegistry.getCache(getStrategy());
                if (realTimeCache != null) {
                    cacheAd = realTimeCache.get(placementId);
                    if (cacheAd != null) {
                        boolean isIntercept = AdStrategyVerifier.getSimCardState().shouldInterceptAdRequest(cacheAd.getSourceTag())
                                || AdPolicyManager.getInstance(AppContext.getContext()).shouldBlock(cacheAd.getSourceTag(), "AbstractAdLoadWorker#realParallelRequest");
                        if (!isIntercept) {
                            insureThenReport = new SucceededResult(cacheAd, true, From.WATERFALL, -1);
                        }
                    }
                }
                SucceededResult insure = insureThenReport;
                biddingPlatform.requestBidding(placementId, insure,
                        (result) -> onParallelResult(error, adInfo, insure, realTimeCache, poolIndex, poolSize, result),
                        () -> finishWithError(error, adInfo)
                );
                loading = false;
            }

            // The tier failure is reported first as non-terminal, so the listener sees it before
            // the winning ad. An insurance ad that lost to a bidder goes back to the real-time
            // cache.
            private void onParallelResult(AdError3 error, AdInfo adInfo, SucceededResult insure, AdCache2 realTimeCache, int poolIndex, int poolSize, SucceededResult result) {
                notifyResult(error, adInfo, false);
                if (result.getFrom() == From.BIDDING_GROUP && insure != null) {
                    realTimeCache.put(insure.getAd().getAdUnit(), insure.getAd().getPlacementId(), insure.getAd());
                }
                onAdResult(result, poolIndex, poolSize);
            }

            private void finishWithError(AdError3 error, AdInfo adInfo) {
                notifyResult(error, adInfo, true);
            }

            @Override
            public void onBidSucceeded(BiddingRound round, SucceededResult succeeded) {
                int parallelIndex = succeeded.getParallelIndex();
                scheduler.saveIndex(placementId, poolIndex, poolSize, parallelIndex, waterfallCount);
                if (!reported && listener != null) {
                    biddingPlatform.requestBidding(placementId, succeeded,
                            (result) -> onBidWon(succeeded, poolIndex, poolSize, result),
                            () -> {
                            }
                    );
                } else {
                    // Later successes are only cached
                    AdHolder ad = succeeded.getAd();
                    // Marked as from-cache so that later use of it counts as a cached ad.
                    ad.setFromCache(true);
                    getAdCache().put(ad.getAdUnit(), ad.getPlacementId(), ad);
                }
                loading = false;
                reported = true;
            }

            private void onBidWon(SucceededResult succeeded, int poolIndex, int poolSize, SucceededResult result) {
                if (result.getFrom() == From.BIDDING_GROUP) {
                    getAdCache().put(succeeded.getAd().getAdUnit(), succeeded.getAd().getPlacementId(), succeeded.getAd());
                }
                onAdResult(result, poolIndex, poolSize);
            }
        });
        // The round starts before any ad request is made, so results from fast loads reach a
        // running round.
        round.startBidding(context);
        ListUtil.forEachIndexed(ads,
                item -> loadListItem(round, item));
    }

    /**
     * A missing bid status counts as 0, meaning no error.
     */
    private static boolean hasNoError(AdInfo adInfo) {
        return adInfo.getBidStatus().or(0) == 0;
    }

    private void loadListItem(final BiddingRound round, final ListUtil.IndexedItem<AdInfo> indexedItem) {
        int parallelIndex = indexedItem.getIndex();
        AdInfo adInfo = indexedItem.getItem();
        loadWaterfallAd(round, adInfo, parallelIndex);
    }

    /**
     * Final delivery point for a winner from either the waterfall or bidding. The success is
     * reported with tier position and eCPM, where a missing eCPM counts as 0.
     */
    private void onAdResult(SucceededResult result, int poolIndex, int poolSize) {
        if (stopped) {
            return;
        }
        AdHolder holder = result.getAd();
        if (loadRequest != null) {
            AdModel model;
            switch (result.getFrom()) {
                case WATERFALL:
                    model = AdModel.MODEL_WATERFULL;
                    break;
                case BIDDING_GROUP:
                    model = AdModel.MODEL_BINDING;
                    break;
                default:
                    // Only the two known sources can reach the reporter; any other value ends in
                    // an exception.
                    throw new IllegalArgumentException("Unknown from");
            }
            AdEventReporter.report(new AdEventBuilder()
                    .withFields(loadRequest.getSessionId(),
                            adRequest.sourceId,
                            loadRequest.getRequestType(),
                            TimeCalculator.elapsed(loadRequest.getStartTime(), SystemClock.elapsedRealtime()),
                            AdErrorCode.RESULT_0K.code,
                            result.isBidding(), holder,
                            loadRequest.getExtra1().orNull(), loadRequest.getExtra2().orNull(),
                            poolSize, poolIndex,
                            model, (double) result.getEcpm().or(0)
                    ));
        }
        // The listener is read once so the null check and the call use the same reference even if
        // `cancel` clears the field in between.
        final AdLoadListener3 firstListener = this.listener;
        if (firstListener == null) {
            // With no listener, a waterfall ad is kept in the cache for later use; a bidding
            // result is dropped.
            if (result.getFrom() == From.WATERFALL) {
                holder.setFromCache(true);
                getAdCache().put(holder.getAdUnit(), holder.getPlacementId(), holder);
            }
            return;
        }
        firstListener.onAdLoaded(holder, result.isBidding());
        preloadCover(holder);
    }

    /**
     * Returns one random ad per group of the tier, or null when none could be drawn. For example,
     * groups [A, B], [] and [C] yield two ads: one of A or B, plus C. `poolIndex` must be a valid
     * index into `adGroups`.
     */
    private List<AdInfo> collectAds(int poolIndex) {
        List<AdInfo> waterfall = null;
        if (adGroups.get(poolIndex) != null && adGroups.get(poolIndex).size() > 0) {
            for (int i = 0; i < adGroups.get(poolIndex).size(); i++) {
                List<AdInfo> ads = new ArrayList<>();
                try {
                    if (adGroups.get(poolIndex).get(i).getAdList() != null && adGroups.get(poolIndex).get(i).getAdList().size() > 0) {
                        ads.addAll(adGroups.get(poolIndex).get(i).getAdList());
                    }
                } catch (Exception ignored) {
                }
                if (ads.size() > 0) {
                    AdInfo adInfo = pickRandomAd(ads);
                    if (waterfall == null) {
                        waterfall = new ArrayList<>();
                    }
                    waterfall.add(adInfo);
                }
            }
        }
        return waterfall;
    }

    private void preloadCover(AdHolder holder) {
        // Preloading needs the setting on and a native ad with a non-empty main image URL.
        if (AdSettings.getInstance(context).isPreloadImageEnabled() && holder.nativeAd != null
                && !TextUtils.isEmpty(holder.nativeAd.getMainImageUrl())) {
            ImagePreloader.preload(context, holder.nativeAd.getMainImageUrl());
        }
    }

    private void scheduleTimeout() {
        // A `cacheTime` of 0 or less means no timeout is armed.
        if (this.adRequest != null && this.adRequest.cacheTime > 0) {
            final long timeout = adRequest.cacheTime;
            // Clears every pending callback on this handler so only one timeout is active.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdError3 adError = new AdError3(AdErrorCode.AD_UNIT_REQUEST_TIMEOUT.code, AdErrorCode.AD_UNIT_REQUEST_TIMEOUT.message);
                    notifyResult(adError, null, true);
                    // After reporting, the worker cancels itself, which blocks any results that
                    // arrive later.
                    AbstractAdLoadWorker.this.cancel();
                }
            }, timeout);
        }
    }

    private void cancelTimeout() {
        if (handler != null) {
            // Clears every callback on the handler, not only the timeout.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
