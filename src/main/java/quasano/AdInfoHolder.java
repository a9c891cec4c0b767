package quasano;

/**
 * The ad source being requested and its unit.
 */
public class AdInfoHolder {
    public AdInfo info;
    public String unitId;
}
