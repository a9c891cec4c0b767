package quasano;

import com.google.common.base.Optional;

/**
 * One ad source of a unit's plan: the unit it serves, the network placement and the source tag.
 */
public class AdInfo {

    private final String unitId;
    private final String placementId;
    private final String sourceTag;
    private String sourceParseTag;
    private String className;
    private AdStrategyProvider hulkAdType = AdStrategyProvider.TYPE_UNKNOW;
    private int price;
    private int weight;
    private Integer bidStatus;

    public AdInfo(String unitId, String placementId, String sourceTag) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.sourceTag = sourceTag;
    }

    /** A source of the plan: its adapter (parse tag and class), kind of ad, price and weight. */
    public AdInfo(String unitId, String placementId, String sourceTag, String sourceParseTag, String className,
                  AdStrategyProvider hulkAdType, int price, int weight) {
        this(unitId, placementId, sourceTag);
        this.sourceParseTag = sourceParseTag;
        this.className = className;
        this.hulkAdType = hulkAdType;
        this.price = price;
        this.weight = weight;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    /** The id of the ad source: its network placement. */
    public String getSourceId() {
        return placementId;
    }

    /** The adapter's parse tag, which names its kind of ad at its network. */
    public String getSampleClassName() {
        return sourceParseTag;
    }

    public String getClassName() {
        return className;
    }

    public AdStrategyProvider getHulkAdType() {
        return hulkAdType;
    }

    public int getPrice() {
        return price;
    }

    public int getWeight() {
        return weight;
    }

    /** The source's real-time bid state: absent or 0 when it is priced in the plan. */
    public Optional<Integer> getBidStatus() {
        return Optional.fromNullable(bidStatus);
    }

    public void setBidStatus(Integer bidStatus) {
        this.bidStatus = bidStatus;
    }

    @Override
    public String toString() {
        return "AdInfo{unitId=" + unitId + ", placementId=" + placementId + ", sourceTag=" + sourceTag
                + ", parseTag=" + sourceParseTag + ", price=" + price + "}";
    }
}
