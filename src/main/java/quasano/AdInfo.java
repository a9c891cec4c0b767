package quasano;

/**
 * One ad source of a unit's plan: the unit it serves, the network placement and the source tag.
 */
public class AdInfo {

    private final String unitId;
    private final String placementId;
    private final String sourceTag;

    public AdInfo(String unitId, String placementId, String sourceTag) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.sourceTag = sourceTag;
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

    @Override
    public String toString() {
        return "AdInfo{unitId=" + unitId + ", placementId=" + placementId + ", sourceTag=" + sourceTag + "}";
    }
}
