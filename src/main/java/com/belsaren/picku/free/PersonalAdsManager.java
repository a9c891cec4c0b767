/*
 * Static wrappers that read and set the personalized-ads flag held by the mediation SDK's ad
 * manager holder.
 */
package com.belsaren.picku.free;

import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

/**
 * 管理个性化广告开关
 */
public class PersonalAdsManager {

    /**
     * @fun 获取个性化广告状态
     */
    public static boolean isPersonalAdsEnabled() {
        return TTAdManagerHolder.getPersonalAdsStatus();
    }

    /**
     * @param isEnabled 是否开启个性化广告
     * @fun 设置个性化广告状态
     */
    public static void setPersonalAdsEnabled(boolean isEnabled) {
        // No local copy is kept, so isPersonalAdsEnabled always reads the holder's current state.
        TTAdManagerHolder.setPersonalAdsStatus(isEnabled);
    }

    public static boolean isPersonalAdsBlocked() {
        return false;
    }
}
