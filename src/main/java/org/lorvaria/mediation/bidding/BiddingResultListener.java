package org.lorvaria.mediation.bidding;

import org.lorvaria.mediation.bidding.summary.BidSummary;

/**
 * Told the outcome of the bidding it took part in, so that it can report win or loss to its network.
 */
public interface BiddingResultListener {

    void onReceive(BidSummary summary);
}
