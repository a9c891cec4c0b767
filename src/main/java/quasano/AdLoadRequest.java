package quasano;

import com.google.common.base.Optional;

import java.util.List;

/**
 * One load of an ad unit: its plan (groups of ad sources, tried in order), its bidding channels and
 * the strategy they came from. The lists are the request's own and may be pruned in place.
 */
public class AdLoadRequest {

    public final AdStrategy adStrategy;
    private final String requestId;
    private final String unitId;
    private final String positionId;
    private final List<List<AdGroupItem>> adPlan;
    private final List<BidderSpec> channelSpecs;

    public AdLoadRequest(String requestId, String unitId, String positionId, AdStrategy adStrategy,
                         List<List<AdGroupItem>> adPlan, List<BidderSpec> channelSpecs) {
        this.requestId = requestId;
        this.unitId = unitId;
        this.positionId = positionId;
        this.adStrategy = adStrategy;
        this.adPlan = adPlan;
        this.channelSpecs = channelSpecs;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUnitId() {
        return unitId;
    }

    public Optional<String> getPositionId() {
        return Optional.fromNullable(positionId);
    }

    public List<List<AdGroupItem>> getAdPlan() {
        return adPlan;
    }

    public Optional<List<BidderSpec>> getChannelSpecs() {
        return Optional.fromNullable(channelSpecs);
    }
}
