/*
 * Callback reporting a load's error, its request and whether the ad came from cache.
 */
package org.lorvaria.mediation.core.base;

import quasano.AdError3;
import quasano.AdInfo;

/**
 * 广告加载的回调接口
 */
public interface AdLoadCallback<Ad extends BaseAd> {
    void onAdLoaded(AdError3 error, AdInfo adRequest, boolean fromCache);
}
