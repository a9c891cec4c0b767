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
    private AdStrategyProvider requestType = AdStrategyProvider.TYPE_UNKNOW;
    private long startTime;
    private String extra1;
    private String extra2;

    public AdLoadRequest(String requestId, String unitId, String positionId, AdStrategy adStrategy,
                         List<List<AdGroupItem>> adPlan, List<BidderSpec> channelSpecs) {
        this.requestId = requestId;
        this.unitId = unitId;
        this.positionId = positionId;
        this.adStrategy = adStrategy;
        this.adPlan = adPlan;
        this.channelSpecs = channelSpecs;
    }

    /** The session of this load: its request id. */
    public String getSessionId() {
        return requestId;
    }

    public AdStrategyProvider getRequestType() {
        return requestType;
    }

    public void setRequestType(AdStrategyProvider requestType) {
        this.requestType = requestType;
    }

    /** When the load started (SystemClock.elapsedRealtime). */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Optional<String> getExtra1() {
        return Optional.fromNullable(extra1);
    }

    public Optional<String> getExtra2() {
        return Optional.fromNullable(extra2);
    }

    public void setExtras(String extra1, String extra2) {
        this.extra1 = extra1;
        this.extra2 = extra2;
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
