// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.MobadsPermissionSettings.
package com.baidu.mobads.sdk.api;

/**
 * What the SDK may read on the device; the stand-in reads nothing.
 */
public final class MobadsPermissionSettings {

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }
}
