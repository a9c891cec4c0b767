/*
 * Starts every bidder at once and stores each answer at its bidder's index; the last answer hands
 * the full array to onResults, on that bidder's callback thread.
 */
package quasano;

import androidx.core.util.Consumer;

import org.lorvaria.mediation.bidding.Bidder;

/**
 * The bidders of one load, started together; their results are handed on once all have answered.
 */
public class BiddingGroup {

    private final Bidder[] bidders;

    public BiddingGroup(Bidder[] bidders) {
        this.bidders = bidders;
    }

    public void start(Consumer<Object[]> onResults) {
        final Object[] results = new Object[bidders.length];
        final int[] remaining = {bidders.length};
        for (int i = 0; i < bidders.length; i++) {
            final int index = i;
            bidders[i].start(result -> {
                boolean done;
                synchronized (results) {
                    results[index] = result;
                    // The count drops under the lock, so only one answer sees it reach zero; with
                    // no bidders, no answer arrives and onResults never runs.
                    done = --remaining[0] == 0;
                }
                if (done) {
                    onResults.accept(results);
                }
            });
        }
    }
}
