package quasano;

/**
 * A bidding channel named in a unit's strategy, identified by its source tag.
 */
public class BidderSpec {

    private final String sourceTag;
    private String unitId;
    private String placementId;
    private String sourceParseTag;
    private String className;

    public BidderSpec(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /** A channel of the unit: the adapter (parse tag and class) and its network placement. */
    public BidderSpec(String unitId, String placementId, String sourceTag, String sourceParseTag, String className) {
        this(sourceTag);
        this.unitId = unitId;
        this.placementId = placementId;
        this.sourceParseTag = sourceParseTag;
        this.className = className;
    }

    /** The channel as an ad source of the given kind. */
    public AdInfo toAdInfo(AdStrategyProvider type) {
        return new AdInfo(unitId, placementId, sourceTag, sourceParseTag, className, type, 0, 0);
    }

    public String getSourceTag() {
        return sourceTag;
    }
}
