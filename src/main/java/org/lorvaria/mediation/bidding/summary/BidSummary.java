/*
 * Holds one bidding's winner and losers; BiddingPlatform builds it and sends it to every ad it
 * names. The loser list is copied at construction and is only exposed read-only or through
 * lookups, so later changes to the caller's list don't reach it.
 */
package org.lorvaria.mediation.bidding.summary;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.lorvaria.mediation.bidding.BiddingPlatform;
import org.lorvaria.mediation.bidding.BiddingRound.SucceededResult;

/**
 * Outcome of one bidding: the winner, if any, and the losers with the reason each lost.
 */
public class BidSummary {

    /**
     * Null when nobody won; getSucceeded turns that into absent.
     */
    private final SucceededResult succeeded;
    private final List<Map.Entry<SucceededResult, BiddingPlatform.Reason>> failed;

    public BidSummary(SucceededResult succeeded, List<Map.Entry<SucceededResult, BiddingPlatform.Reason>> failed) {
        this.succeeded = succeeded;
        // Null input becomes an empty list, so the getters below never see null.
        this.failed = failed == null ? new ArrayList<>() : new ArrayList<>(failed);
    }

    public static Map.Entry<SucceededResult, BiddingPlatform.Reason> loser(SucceededResult result, BiddingPlatform.Reason reason) {
        // Immutable pair, so a loser's result and reason can't be replaced through setValue.
        return new AbstractMap.SimpleImmutableEntry<>(result, reason);
    }

    public Optional<SucceededResult> getSucceeded() {
        return Optional.fromNullable(succeeded);
    }

    /** The first loser, if any. */
    public Optional<Map.Entry<SucceededResult, BiddingPlatform.Reason>> getFailed() {
        // Order follows the given list; from BiddingPlatform that is candidate order, with the
        // waterfall ad first when it lost.
        return failed.isEmpty() ? Optional.<Map.Entry<SucceededResult, BiddingPlatform.Reason>>absent() : Optional.of(failed.get(0));
    }

    public Optional<Map.Entry<SucceededResult, BiddingPlatform.Reason>> findFailed(Predicate<Map.Entry<SucceededResult, BiddingPlatform.Reason>> predicate) {
        // Returns the first loser in list order that matches, or absent when none does.
        return Iterables.tryFind(failed, predicate);
    }

    public List<Map.Entry<SucceededResult, BiddingPlatform.Reason>> getAllFailed() {
        // Read-only view over the summary's own list, not a copy.
        return Collections.unmodifiableList(failed);
    }

    @Override
    public String toString() {
        return "BidSummary{succeeded=" + succeeded + ", failed=" + failed + "}";
    }
}
