/*
 * Mutable holder for per-request ad settings, identity fields and timing marks, with defaults for
 * timeout, expiry, counts, type, style and model. The timing fields hold instants recorded at each
 * stage of request, fill, show and video play. The duration getters subtract pairs of them and
 * return -1 when either end is still 0. strategyId and strategyVersionCode are private and exposed
 * as Optional, and setSourceId ignores empty input.
 */
package org.lorvaria.mediation.core.base;

import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;

import quasano.AdContentType;
import quasano.AdStrategyProvider;
import quasano.AdType;

public class BaseAdParameter {

  // HULK 通用属性
  public  String                 unitId;
  public  String                 adPositionId;
  public  String                 sourceId;

  public  String                 className;
  public  String                 classData;
  public  String                 sessionId;
  public  AdStrategyProvider     requestType;
  public  long                   bestWaitingTime;
  public  long                   timeout        = 10000;
  public  long                   cacheTime = 0;
  /**
   * 45 * 60 * 1000 = 2,700,000, which is 45 minutes when counted in milliseconds.
   */
  public  long                   expireTime     = 45 * 60 * 1000;
  public  String                 sampleClassName;
  public  String                 sourceTag;
  public  String                 sourceTypeTag;
  public  String                 adSourceName;
  public  long                   timestamp;
  public  String                 realPlacementId;
  public  String                 realSourceTag;
  public  String                 realClassName;
  public  int                    adCount        = 1;
  public  int                    retryCount     = 1;
  public  int                    parallelCount  = 1;
  public  AdStrategyProvider     hulkAdType     = AdStrategyProvider.TYPE_UNKNOW;
  public  AdType                 strategy;

  public  boolean                isPreload;
  public  boolean                isCached;
  /**
   * A plain int, so an ad with no eCPM recorded reads as 0, and BaseAd.eCPM passes that 0 on as a
   * present value.
   */
  public  int                    ecpm;
  public  int                    impressionCount = 0;
  public  String                 resolvedPackageName;
  public  String                 resolvedAppName;
  public  String                 resolvedIconUrl;
  public  String                 landingUrl;
  public  AdContentType          adStyle        = AdContentType.AD_TYPE_IMAGE;
  public  AdModel                adModel        = AdModel.MODEL_WATERFULL;

  public  boolean                isAdShown;
  public  boolean                isTimeout;
  public  View                   adView;
  public  int                    width;

  public  boolean                isSupported    = true;

  public  int                    rewardType     = 0;

  /* 性能记录相关 */
  // 请求周期
  public long requestStartTime;
  public long loadStartTime;
  public long responseTime;
  // 填充周期
  public long fillTime;
  // 展现周期
  public long showStartTime;
  public long showEndTime;
  public long clickTime;
  public long closeTime;
  public long rewardTime;
  // 视频周期
  public long playStartTime;
  public long playEndTime;
  public long finishTime;
  public int  position;

  public int skipCount = 0;
  public int closeCount = 0;

  public int retryIndex = 0;
  public String adPlatform;

  public boolean isVideoAd;

  /**
   * Ignores empty values.
   */
  public void setSourceId(String sourceId) {
    // TextUtils.isEmpty treats null and the empty string alike, so both keep the previous
    // sourceId, which therefore cannot be cleared here.
    if (TextUtils.isEmpty(sourceId)) {
      return;
    }
    this.sourceId = sourceId;
  }

  // strategy
  private String strategyId;
  private String strategyVersionCode;

  public Optional<String> getStrategyId() {
    return Optional.fromNullable(strategyId);
  }

  public void setStrategyId(String strategyId) {
    this.strategyId = strategyId;
  }

  public Optional<String> getStrategyVersionCode() {
    return Optional.fromNullable(strategyVersionCode);
  }

  public void setStrategyVersionCode(String strategyVersionCode) {
    this.strategyVersionCode = strategyVersionCode;
  }

  @Override
  public String toString() {
    // Only some fields are listed; the timing fields, eCPM and sourceId are left out.
    return "BaseAdParameter: " + "\n" + //
        " UnitId =" + unitId + "\n" + //
        " ClassName =" + className + "\n" + //
        " ClassData =" + classData + "\n" + //
        " SessionId =" + sessionId + "\n" + //
        " requestType =" + requestType + "\n" + //
        " mBestWaitingTime =" + bestWaitingTime + "\n" + //
        " Timeout =" + timeout + "\n" + //
        " EexpireTime =" + expireTime + "\n" + //
        " sampleClassName =" + sampleClassName + "\n" + //
        " sourceTag =" + sourceTag + "\n" + //
        " mTimestamp =" + timestamp + "\n" + //
        " realPlacementId =" + realPlacementId + "\n" + //
        " realClassName =" + realClassName + "\n" + //
        " mAdCount =" + adCount + "\n" + //
        " mHulkAdType =" + hulkAdType + "\n" + //
        " strategyId =" + strategyId + "\n" + //
        " strategyVersionCode =" + strategyVersionCode;
  }

  /*
   * 请求周期
   * */
  public long getLoadDuration() {
    // Zero means a mark was never recorded: loadStartTime 1000 and responseTime 1450 give 450,
    // while responseTime 0 gives -1 instead of a negative difference.
    if (0 == loadStartTime || 0 == responseTime) {
      return -1;
    }
    return responseTime - loadStartTime;
  }

  public long getRequestDuration() {
    if (0 == requestStartTime || 0 == responseTime) {
      return -1;
    }
    return responseTime - requestStartTime;
  }

  public long getResponseDuration() {
    if (0 == responseTime || 0 == fillTime) {
      return -1;
    }
    // Measured from response to fill; the show, click and close durations are all measured from
    // fillTime.
    return fillTime - responseTime;
  }

  /*
   * 填充周期
   * */
  public long getFillDuration() {
    if (0 == fillTime || 0 == showStartTime) {
      return -1;
    }
    return showStartTime - fillTime;
  }

  /*
   * 展现周期
   * */
  public long getShowDuration() {
    if (0 == fillTime || 0 == showEndTime) {
      return -1;
    }
    // Spans fill to show end, so it includes the fill-to-show-start wait that getFillDuration
    // reports.
    return showEndTime - fillTime;
  }

  public long getClickDuration() {
    if (0 == fillTime || 0 == clickTime) {
      return -1;
    }
    return clickTime - fillTime;
  }

  public long getCloseDuration() {
    if (0 == fillTime || 0 == closeTime) {
      return -1;
    }
    return closeTime - fillTime;
  }

  public long getRewardDuration() {
    if (0 == responseTime || 0 == rewardTime) {
      return -1;
    }
    // Measured from response, not from fill as the other show-stage durations are.
    return rewardTime - responseTime;
  }

  /*
   * 视频周期
   * */
  public long getPlayDuration() {
    if (0 == playEndTime || 0 == playStartTime) {
      return -1;
    }
    return playEndTime - playStartTime;
  }

  public long getFinishDuration() {
    if (0 == finishTime || 0 == playEndTime) {
      return -1;
    }
    // Time between the end of video play and finish; -1 until both marks are set.
    return finishTime - playEndTime;
  }
}
