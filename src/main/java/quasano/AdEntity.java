package quasano;

import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * The request parameter an adapter loads with: one ad source of a unit's plan.
 */
public class AdEntity extends BaseAdParameter {

    @Override
    public String toString() {
        return "AdEntity{unitId=" + unitId + ", sourceId=" + sourceId + ", sourceTag=" + sourceTag
                + ", className=" + className + ", type=" + hulkAdType + "}";
    }
}
