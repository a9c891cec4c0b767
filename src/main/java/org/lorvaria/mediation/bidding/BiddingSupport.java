package org.lorvaria.mediation.bidding;

import com.google.common.base.Optional;

/**
 * An ad that can take part in real-time bidding with its own price.
 */
public interface BiddingSupport {

    Optional<Integer> getBiddingECPM();

    boolean isBiddingSupported();
}
