/*
 * Flattens a unit load's result into one comma-separated text, which AdEventReporter writes to the
 * log through toString.
 */
package quasano;

import org.lorvaria.mediation.core.base.AdModel;

/**
 * Builds the event that closes a unit's load: its result, timing and winning ad.
 */
public class AdEventBuilder {

    private String text = "";

    public AdEventBuilder withFields(String sessionId, String sourceId, AdStrategyProvider requestType,
                                     long elapsed, String resultCode, boolean bidding, AdHolder holder,
                                     String extra1, String extra2, Integer poolSize, Integer poolIndex,
                                     AdModel model, Double ecpm) {
        // A null holder prints as null; otherwise the ad shows as sourceTag/placementId. The pool
        // shows as poolIndex/poolSize, so index 1 of 3 gives pool=1/3.
        text = "session=" + sessionId + ", source=" + sourceId + ", type=" + requestType
                + ", elapsed=" + elapsed + ", result=" + resultCode + ", bidding=" + bidding
                + ", ad=" + (holder == null ? null : holder.getSourceTag() + "/" + holder.getPlacementId())
                + ", extra1=" + extra1 + ", extra2=" + extra2 + ", pool=" + poolIndex + "/" + poolSize
                + ", model=" + model + ", ecpm=" + ecpm;
        return this;
    }

    @Override
    public String toString() {
        // Empty until withFields runs, and each call replaces the text instead of appending to it.
        return text;
    }
}
