package quasano;

import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * The request parameter a native adapter loads with: its ad source and the kind of creative.
 */
public class NativeRequestParameter extends BaseAdParameter {
    public AdType adType;
    /** The network placement (slot) asked. */
    public String slotId;
    public String adSlotId;
    public String sourceType;
    public String preEcpm;
}
