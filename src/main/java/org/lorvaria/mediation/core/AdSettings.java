package org.lorvaria.mediation.core;

import quasano.AdType;

/**
 * 广告配置
 */
public interface AdSettings {

  /**
   * 广告类型
   */
  AdType getStrategy();

  /**
   * 优先级
   */
  int getPriority();

  /**
   * 广告Tag
   */
  String getTag();

  /**
   * 单次拉取广告数量
   */
  int getCount();

  /**
   * 过期时间
   */
  long getExpireTime();

  /**
   * 超时时间
   */
  long getTimeout();

  /**
   * 是否开启广告激励
   */
  boolean isRewardEnabled();

  /**
   * 是否有效
   */
  boolean isValid();

  /**
   * 策略开启/关闭状态
   */
  boolean isEnabled();
}
