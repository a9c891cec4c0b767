/*
 * Manages a process-wide Baidu SDK initialisation and the app key it needs. getAppKey resolves the
 * key from AdSettings and then from the manifest, and caches it in a static field. init uses that
 * key to build and start the SDK config and to grant the SDK its permissions, and getInitStatus
 * reports whether init got that far.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import quasano.AdSettings;
import quasano.MetaDataReader;

public class BaiduInitHelper {

    private static final boolean DEBUG = false;

    private static final String TAG = "Hulk.BaiduInitHelper";

    private static String appKey;

    private static AtomicBoolean isInit = new AtomicBoolean(false);

    public static void init(Context context) {
        // Once the flag is set, later calls return at once.
        if (isInit.get()) {
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            appKey = getAppKey(context);
        }

        // Without a key the flag stays false, so a later call can try again once a key is
        // available.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        // The flag is set before the SDK config is built, so getInitStatus reports true from here
        // on even if the setup below throws.
        isInit.set(true);
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(appKey)
                .build(context);
        config.init();

        // 允许SDK读取设备的IMEI等信息
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        // 允许SDK访问位置权限
        MobadsPermissionSettings.setPermissionLocation(true);
        // 允许SDK读取设备外部存储
        MobadsPermissionSettings.setPermissionStorage(true);
        // 允许SDK读取安装列表
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    /**
     * 获取SDK初始化状态
     */
    public static boolean getInitStatus() {
        return isInit.get();
    }

    public static String getAppKey(Context context) {
        // The lookup runs only while no key is cached. AdSettings takes precedence over the
        // manifest meta-data, and an exception ends the lookup and leaves appKey as it was,
        // possibly null or empty.
        if (TextUtils.isEmpty(appKey)) {
            try {
                appKey = AdSettings.getInstance(context).getAppKey();
                if (TextUtils.isEmpty(appKey)) {
                    String keyFromManifest = MetaDataReader.readMetaData(context, "com.baidu.sdk.appkey");
                    appKey = keyFromManifest;
                }
            } catch (Exception ex) {
            }
        }
        return appKey;
    }
}
