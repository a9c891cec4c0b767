package org.lorvaria.mediation.bidding;

import androidx.core.util.Consumer;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import quasano.AdHolder;

import org.lorvaria.mediation.bidding.BiddingRound.BiddingResult;
import org.lorvaria.mediation.bidding.BiddingRound.SucceededResult;
import org.lorvaria.mediation.bidding.summary.BidSummary;

/**
 * Weighs a waterfall ad against the ads of the real-time bidding group of one load: the higher
 * eCPM wins, and every participant is told the outcome.
 */
public class BiddingPlatform {

    /** Why an ad lost the bidding. */
    public enum Reason {
        ECPM_ABSENT,
        RULE_LIMIT,
        LESS_THAN_MAX_ECPM
    }

    /** Where a result comes from, and how its eCPM is read. */
    public enum From {
        WATERFALL {
            @Override
            public Optional<Integer> getEcpm(AdHolder ad) {
                return ad.eCPM();
            }
        },
        BIDDING_GROUP {
            @Override
            public Optional<Integer> getEcpm(AdHolder ad) {
                return ad.getBiddingECPM();
            }
        };

        public abstract Optional<Integer> getEcpm(AdHolder ad);
    }

    private boolean biddingEnabled;
    private BiddingResult[] results;
    private Runnable pending;

    public synchronized void setBiddingEnabled(boolean enabled) {
        this.biddingEnabled = enabled;
        this.results = null;
        this.pending = null;
    }

    /** The bidding group's results; a request waiting for them is decided now. */
    public void setResults(BiddingResult[] biddingResults) {
        Runnable waiting;
        synchronized (this) {
            this.results = biddingResults;
            waiting = pending;
            pending = null;
        }
        if (waiting != null) {
            waiting.run();
        }
    }

    /** The bidding group's outcome on its own, once its results are in. */
    public synchronized Optional<BidSummary> getSummary() {
        if (!biddingEnabled || results == null) {
            return Optional.absent();
        }
        return Optional.of(summarize(null));
    }

    /**
     * Decides between the waterfall ad (may be null) and the bidding group, now or once the group's
     * results are in: onResult gets the winner, onEmpty runs when there is none.
     */
    public void requestBidding(String placementId, SucceededResult waterfall,
                               Consumer<SucceededResult> onResult, Runnable onEmpty) {
        Runnable decision = () -> {
            BidSummary summary;
            synchronized (this) {
                summary = summarize(waterfall);
            }
            Optional<SucceededResult> winner = summary.getSucceeded();
            release(summary);
            if (winner.isPresent()) {
                onResult.accept(winner.get());
            } else {
                onEmpty.run();
            }
        };
        synchronized (this) {
            if (biddingEnabled && results == null) {
                pending = decision;
                return;
            }
        }
        decision.run();
    }

    private BidSummary summarize(SucceededResult waterfall) {
        List<SucceededResult> candidates = new ArrayList<>();
        if (waterfall != null) {
            candidates.add(waterfall);
        }
        if (biddingEnabled && results != null) {
            for (BiddingResult result : results) {
                if (result instanceof SucceededResult) {
                    candidates.add((SucceededResult) result);
                }
            }
        }
        SucceededResult best = null;
        for (SucceededResult candidate : candidates) {
            if (best == null || candidate.compareEcpm(best) > 0) {
                best = candidate;
            }
        }
        List<Map.Entry<SucceededResult, Reason>> losers = new ArrayList<>();
        for (SucceededResult candidate : candidates) {
            if (candidate != best) {
                losers.add(BidSummary.loser(candidate,
                        candidate.getEcpm().isPresent() ? Reason.LESS_THAN_MAX_ECPM : Reason.ECPM_ABSENT));
            }
        }
        return new BidSummary(best, losers);
    }

    /** Tells every ad of the summary whether it won. */
    public static void release(BidSummary summary) {
        if (summary.getSucceeded().isPresent()) {
            summary.getSucceeded().get().getAd().onReceive(summary);
        }
        for (Map.Entry<SucceededResult, Reason> loser : summary.getAllFailed()) {
            loser.getKey().getAd().onReceive(summary);
        }
    }
}
