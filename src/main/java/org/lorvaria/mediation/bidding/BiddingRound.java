/*
 * Runs one parallel bidding round: each slot's result arrives through onResult, is stored by its
 * parallel index and is passed to a BiddingListener. startBidding and onResult each hand their
 * work to TaskRunner, and the timeout fires on the main looper. The synchronized onTimeout and
 * handleResult share the results array, the remaining counter and two flags. Under DEFAULT each
 * result is forwarded as it arrives. Under UNINSURED, successes are held back and released highest
 * eCPM first when the priority slot reports, or when the configured timeout fires.
 */
package org.lorvaria.mediation.bidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import quasano.AdError3;
import quasano.AdHolder;
import quasano.AdInfo;
import quasano.AdManager2;
import quasano.TaskRunner;

import org.lorvaria.mediation.core.base.BaseAd;

/**
 * Bid round for one-ad bidding requests<br/>
 * 一次竞价请求过程
 */
public class BiddingRound {

    /**
     * Number of slots; it sizes results and seeds remaining, so every parallel index must be in
     * 0..size-1.
     */
    private final int size;
    private final int serialIndex;
    private final BiddingResult[] results;
    private final BiddingListener listener;
    private final BiddingStrategy strategy;
    /**
     * Slot whose success or failure before the timeout ends an UNINSURED round early.
     */
    private final int priorityIndex;
    private final AdInfo adRequest;
    private final int timeoutMillis;
    private final String unitId;

    /**
     * Drops by one for each handled result, including a repeated index that overwrites its slot.
     */
    private final AtomicInteger remaining;

    public BiddingRound(int size, int serialIndex, BiddingStrategy strategy, int priorityIndex, AdInfo adRequest, int timeoutMillis, String unitId,
                        BiddingListener listener) {
        this.size = size;
        this.remaining = new AtomicInteger(size);
        this.serialIndex = serialIndex;
        this.results = new BiddingResult[size];
        this.strategy = strategy;
        this.priorityIndex = priorityIndex;
        this.adRequest = adRequest;
        this.timeoutMillis = timeoutMillis;
        this.unitId = unitId;
        this.listener = listener;
    }

    /**
     * Each round has its own handler, so removeCallbacksAndMessages(null) cancels only this
     * round's timeout, not other main-thread work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the object lock: onTimeout runs on the main thread and handleResult on a
     * TaskRunner task, both synchronized.
     */
    private boolean timedOut = false;
    private boolean biddingFinished = false;

    public void startBidding(final Context context) {
        TaskRunner.getInstance().execute(new Runnable() {
            public void run() {
                scheduleTimeout(context);
            }
        });
    }

    private void scheduleTimeout(Context context) {

        // 只有未保价的时候生效
        if (BiddingStrategy.UNINSURED == strategy) {

            // 取配置里的timeout
            final long timeout = AdManager2.getInstance(context).getBiddingTimeout();
            // The delay is in milliseconds, as postDelayed takes it; DEFAULT rounds post nothing.
            mainHandler.postDelayed(new Runnable() {
                public void run() {
                    onTimeout(timeout);
                }
            }, timeout);
        }
    }

    /**
     * Does nothing once the round is finished; otherwise it marks the timeout and closes the
     * round.
     */
    private synchronized void onTimeout(long timeout) {
        if (biddingFinished) {
            return;
        }
        timedOut = true;

        int remain = remaining.get();
        // Flushes unless nothing has arrived: with size 3, remain 3 skips the flush, while remain
        // 2 or 0 flushes.
        if (remain == 0 || remain != size) {
            // 如果有些已经返回则通知收集
            notifyBidResults();
        }

        biddingFinished = true;
    }

    /**
     * Null slots and failures fail the instanceOf filter, so with no success the listener is not
     * called.
     */
    private void notifyBidResults() {
        Collection<BiddingResult> successes = Collections2.filter(Arrays.asList(results), Predicates.instanceOf(SucceededResult.class));
        if (!successes.isEmpty()) {
            List<SucceededResult> sorted = Lists.newArrayListWithCapacity(successes.size());
            for (BiddingResult result : successes) {
                sorted.add((SucceededResult) result);
            }
            // Ascending sort with an absent eCPM counted as 0, then reversed: eCPMs 30, absent and
            // 50 are delivered as 50, 30, absent.
            Collections.sort(sorted);
            Collections.reverse(sorted);
            for (SucceededResult result : sorted) {
                listener.onBidSucceeded(this, result);
            }
        }
    }

    /**
     * @param result BiddingResult
     * @see BiddingResult
     */
    public void onResult(final BiddingResult result) {
        TaskRunner.getInstance().execute(new Runnable() {
            public void run() {
                handleResult(result);
            }
        });
    }

    /**
     * The slot and counter are updated before any check, so an unknown result type is stored and
     * counted before the exception below. An index outside 0..size-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private synchronized void handleResult(BiddingResult result) {
        int index = result.getParallelIndex();
        results[index] = result;
        remaining.decrementAndGet();

        if (result instanceof SucceededResult) { // success

            // Until the round finishes, an UNINSURED success is only stored and reaches the
            // listener later through notifyBidResults; once finished, successes fall through and
            // are forwarded one by one.
            if (BiddingStrategy.UNINSURED == strategy && !biddingFinished) {

                // 如果优先级最高的先成功
                if (!timedOut && priorityIndex == index) {
                    // The timeout is cancelled before flushing so onTimeout cannot deliver the
                    // same successes again.
                    mainHandler.removeCallbacksAndMessages(null); // 简单起见，去除全部consumer

                    notifyBidResults();

                    boolean b = !allResultsReceived();
                    biddingFinished = b;
                }

                return;
            }

            listener.onBidSucceeded(this, (SucceededResult) result);

        } else if (result instanceof FailedResult) { // fail

            if (BiddingStrategy.UNINSURED == strategy) {

                if (!biddingFinished && !timedOut) { // 只关心timeout之前回调的

                    // 优先级最高的失败时通知已收集的结果
                    if (priorityIndex == index) {
                        // Flushing here delivers the stored successes before this failure's
                        // onBidFailed call below.
                        mainHandler.removeCallbacksAndMessages(null);
                        notifyBidResults();
                        biddingFinished = true;
                    }

                    // 全部失败时去除超时回调
                    if (allFailed()) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

            listener.onBidFailed(this, (FailedResult) result);

        } else {
            throw new IllegalArgumentException("Unknown result " + result);
        }
    }

    /**
     * @return whether all results received
     */
    private boolean allResultsReceived() {
        return remaining.get() == 0;
    }

    /**
     * A size-0 round counts as all failed, since remaining starts at 0 and Iterables.all is true
     * on no elements.
     */
    public boolean allFailed() {
        return allResultsReceived() && Iterables.all(Arrays.asList(results), Predicates.instanceOf(BiddingRound.FailedResult.class));
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("size", size)
                .add("serialIndex", serialIndex)
                .add("results", Arrays.toString(results))
                .add("remain", remaining)
                .add("listener", listener)
                .toString();
    }

    /**
     * Bidding callback<br/>
     * 回调竞价结果
     */
    public interface BiddingListener {

        void onBidSucceeded(BiddingRound biddingRound, SucceededResult result);

        void onBidFailed(BiddingRound biddingRound, FailedResult result);
    }

    /**
     * Only UNINSURED gets a timeout and holds successes back.
     */
    public enum BiddingStrategy {
        DEFAULT("保价广告并行策略"),
        UNINSURED("未保价广告并行策略");

        public final String label;

        private BiddingStrategy(String label) {
            this.label = label;
        }
    }

    /**
     * The four string tags are set after construction and only appear in toString.
     */
    public static class FailedResult implements BiddingResult {
        private final AdError3 error;
        private final BiddingPlatform.From from;
        private final AdInfo adRequest;
        private final boolean supportBidding;
        private final int parallelIndex;

        private String adPositionId;
        private String adPlacementId;
        private String adSourceType;
        private String adSource;

        public FailedResult(AdError3 error, AdInfo adRequest, boolean supportBidding, BiddingPlatform.From from, int parallelIndex) {
            this.error = error;
            this.adRequest = adRequest;
            this.supportBidding = supportBidding;
            this.from = from;
            this.parallelIndex = parallelIndex;
        }

        public AdError3 getError() {
            return error;
        }

        public AdInfo getAdRequest() {
            return adRequest;
        }

        @Override
        public BiddingPlatform.From getFrom() {
            return from;
        }

        public void setAdPositionId(String adPositionId) {
            this.adPositionId = adPositionId;
        }

        public void setAdPlacementId(String adPlacementId) {
            this.adPlacementId = adPlacementId;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public void setAdSourceType(String adSourceType) {
            this.adSourceType = adSourceType;
        }

        @Override
        public int getParallelIndex() {
            return parallelIndex;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper("FailedResult")
                    .add("adPositionId", adPositionId)
                    .add("adPlacementId", adPlacementId)
                    .add("adSourceType", adSourceType)
                    .add("adSource", adSource)
                    .add("errorCode", error)
                    .add("from", from)
                    .add("parallelIndex", parallelIndex)
                    .toString();
        }
    }

    public static class SucceededResult implements Comparable, BiddingResult {

        private final AdHolder ad;
        private final boolean bidding;
        private final BiddingPlatform.From from;
        private final int parallelIndex;

        public SucceededResult(AdHolder ad, boolean bidding, BiddingPlatform.From from, int parallelIndex) {
            this.ad = ad;
            this.bidding = bidding;
            this.from = from;
            this.parallelIndex = parallelIndex;
        }

        public AdHolder getAd() {
            return ad;
        }

        public boolean isBidding() {
            return bidding;
        }

        @Override
        public BiddingPlatform.From getFrom() {
            return from;
        }

        @Override
        public int getParallelIndex() {
            return parallelIndex;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper("SucceededResult")
                    .add("adPositionId", ad.getAdUnit())
                    .add("adPlacementId", ad.getPlacementId())
                    .add("adSourceType", ad.getSourceTypeTag())
                    .add("adSource", ad.getSourceTag())
                    .add("eCPM", getEcpm())
                    .add("isBiddingSupported", ad.isBiddingSupported())
                    .add("from", from)
                    .add("parallelIndex", parallelIndex)
                    .toString();
        }

        /**
         * Returns whether the active raw ad of the held ad is the given raw ad instance.
         */
        public boolean matchesSampleClass(BaseAd<?> rawAd) {
            // Compares by identity, not equals; false when the holder has no active ad.
            Optional<?> active = ad.getActiveAd();
            return active.isPresent() && active.get() == rawAd;
        }

        /**
         * The cast is unchecked, so comparing with any other type throws ClassCastException.
         */
        @Override
        public int compareTo(Object o) {
            return compareEcpm((SucceededResult) o);
        }


        public boolean isSameSource(SucceededResult other) {
            return Objects.equals(ad.getSourceTag(), other.getAd().getSourceTag());
        }

        public int compareEcpm(SucceededResult other) {
            // An absent eCPM compares as 0, so it ties with an eCPM of 0 and ranks below any
            // positive one.
            return getEcpm().or(0).compareTo(other.getEcpm().or(0));
        }


        public Optional<Integer> getEcpm() {
            return from.getEcpm(ad);
        }
    }

    /**
     * getParallelIndex picks the slot in results.
     */
    public interface BiddingResult {

        int getParallelIndex();

        BiddingPlatform.From getFrom();

    }

}
