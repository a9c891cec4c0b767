/*
 * Serializable description of one share target: display name, package and launcher class used to
 * resolve an icon, and a bundled icon resource with flags telling the share adapters when to show
 * it instead of the resolved icon.
 */
package quasano;

import java.io.Serializable;

public class ShareAppInfo implements Serializable {
    private String appName;

    private String packageName;

    /**
     * Never set within this class; it is only printed by toString.
     */
    private boolean systemApp;


    //默认bitmap
    private int iconRes;

    //默认launchername
    private String launcherName;

    private boolean hasCustomIcon;//自定义的图标

    private boolean customOnly;//只显示自定义的图标

    public String getLauncherName() {
        return launcherName;
    }

    public void setLauncherName(String launcherName) {
        this.launcherName = launcherName;
    }


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    /**
     * ShareAppAdapter honours this flag only for the item at position 0.
     */
    public boolean hasCustomIcon() {
        return hasCustomIcon;
    }

    public void setHasCustomIcon(boolean hasCustomIcon) {
        this.hasCustomIcon = hasCustomIcon;
    }

    /**
     * When true, ShareAppAdapter shows iconRes and skips the package lookup at any position not
     * handled as a custom first item.
     */
    public boolean isCustomOnly() {
        return customOnly;
    }

    public void setCustomOnly(boolean customOnly) {
        this.customOnly = customOnly;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        return "PickShareAppInfo{" +
            ", appName='" + appName + '\'' +
            ", packageName='" + packageName + '\'' +
            ", isSystemApp=" + systemApp +
            ", launcherName='" + launcherName + '\'' +
            '}';
    }
}
