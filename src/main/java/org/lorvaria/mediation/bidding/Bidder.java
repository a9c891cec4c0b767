/*
 * Runs one bidding-group load. The spec becomes ad info under the callback's strategy, the
 * callback builds the request from it, and AdFactory loads it. Each outcome the listener gets is
 * wrapped as a BiddingResult tagged BIDDING_GROUP and this bidder's index, and handed to the
 * consumer given to start.
 */
package org.lorvaria.mediation.bidding;

import android.content.Context;

import androidx.core.util.Consumer;

import quasano.AdError3;
import quasano.AdFactory;
import quasano.AdHolder;
import quasano.AdInfo;
import quasano.AdLoadListener;
import quasano.AdStrategyProvider;
import quasano.BidderSpec;

import org.lorvaria.mediation.bidding.BiddingRound.BiddingResult;
import org.lorvaria.mediation.bidding.BiddingRound.FailedResult;
import org.lorvaria.mediation.bidding.BiddingRound.SucceededResult;
import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * One channel of the real-time bidding group: loads an ad from its source and reports it as a bid.
 */
public class Bidder {

    /** The load this bidder takes part in. */
    public interface Callback {
        /**
         * Fills a fresh parameter for this bidder's ad info and returns the one to load with.
         */
        BaseAdParameter buildRequest(BaseAdParameter baseAdParameter, AdInfo adInfo);

        /**
         * Read twice in start: once to build the ad info and again to set the parameter's
         * hulkAdType.
         */
        AdStrategyProvider getStrategy();
    }

    private final Context context;
    private final Callback callback;
    private final BidderSpec spec;
    /**
     * Position of this bidder in the group, copied into each result it reports.
     */
    private final int index;

    public Bidder(Context context, Callback callback, BidderSpec spec, int index) {
        this.context = context;
        this.callback = callback;
        this.spec = spec;
        this.index = index;
    }

    public void start(Consumer<BiddingResult> onResult) {
        AdInfo adInfo = spec.toAdInfo(callback.getStrategy());
        BaseAdParameter param = callback.buildRequest(new BaseAdParameter(), adInfo);
        // Set after buildRequest, so it replaces any hulkAdType the callback wrote.
        param.hulkAdType = callback.getStrategy();
        AdFactory.create(context, param, new AdLoadListener() {
            // onAdFailed reports nothing, so the consumer hears only from the two onAdLoaded
            // overloads.
            @Override
            public void onAdFailed(AdInfo info) {
            }

            @Override
            public void onAdLoaded(AdError3 error, AdInfo info, boolean cache) {
                // The load's error arrives through this overload; it is reported as a FailedResult
                // carrying the ad info built above, not the info the listener passes in.
                onResult.accept(new FailedResult(error, adInfo, true, BiddingPlatform.From.BIDDING_GROUP, index));
            }

            @Override
            public void onAdLoaded(AdHolder holder, boolean cache) {
                // The loaded holder becomes a SucceededResult; the cache flag is not passed on.
                onResult.accept(new SucceededResult(holder, true, BiddingPlatform.From.BIDDING_GROUP, index));
            }
        });
    }
}
