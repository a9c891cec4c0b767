package quasano;

/**
 * The strategy a unit was configured with, as received (kept for logging).
 */
public class AdStrategy {

    private final String unitId;
    private final String content;

    public AdStrategy(String unitId, String content) {
        this.unitId = unitId;
        this.content = content;
    }

    @Override
    public String toString() {
        return "AdStrategy{unitId=" + unitId + ", content=" + content + "}";
    }
}
