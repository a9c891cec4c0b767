package org.lorvaria.mediation.core.base;

import quasano.AdError3;
import quasano.AdInfo;

/**
 * 广告加载的状态回调接口<br/>
 * Loading, loaded, and finish callback events of a WrapperAd instance.
 */
public interface AdEventListener<T extends BaseWrapperAd> {

  /**
   * ad loaded error
   * @param error error code
   * @param hulkAdRequest current loading task ad
   */
  void onAdLoaded(AdError3 error, AdInfo hulkAdRequest);

  /**
   * ad load complete and can be show on the screen
   */
  void onAdReady(AdInfo hulkAdRequest);

  /**
   * ad finish
   *
   * @param wrapperAd wrapper ad
   * @param isCompleted true: ad completed, false: ad failed
   */
  void onAdFinished(T wrapperAd, boolean isCompleted);


}
