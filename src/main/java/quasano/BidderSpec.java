package quasano;

/**
 * A bidding channel named in a unit's strategy, identified by its source tag.
 */
public class BidderSpec {

    private final String sourceTag;

    public BidderSpec(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }
}
