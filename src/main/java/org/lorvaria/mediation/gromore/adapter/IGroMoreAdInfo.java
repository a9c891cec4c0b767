package org.lorvaria.mediation.gromore.adapter;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/**
 * A GroMore ad's shown price, and whether the ad holding it is destroyed.
 */
public interface IGroMoreAdInfo {

    GMAdEcpmInfo getShowEcpm();

    boolean isHulkAdDestroyed();
}
