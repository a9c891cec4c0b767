package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import quasano.AppContext;
import quasano.ShareAppInfo;

/**
 * The installed apps that take a shared text or image (ACTION_SEND), one entry per activity.
 */
public final class ShareAppRepository {
    private static final ShareAppRepository INSTANCE = new ShareAppRepository();

    private ShareAppRepository() {
    }

    public static ShareAppRepository getInstance() {
        return INSTANCE;
    }

    /** A new list on each call, so callers may change it. */
    public ArrayList<ShareAppInfo> getShareApps() {
        return query("text/plain");
    }

    /** The apps that take a shared image; a new list on each call. */
    public ArrayList<ShareAppInfo> getImageShareApps() {
        return query("image/*");
    }

    /** The apps that take any shared file; a new list on each call. */
    public ArrayList<ShareAppInfo> getMoreShareApps() {
        return query("*/*");
    }

    private static ArrayList<ShareAppInfo> query(String type) {
        Context context = AppContext.getContext();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        ArrayList<ShareAppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            if (info.activityInfo == null || context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            ShareAppInfo app = new ShareAppInfo();
            app.setPackageName(info.activityInfo.packageName);
            app.setLauncherName(info.activityInfo.name);
            app.setAppName(String.valueOf(info.loadLabel(pm)));
            apps.add(app);
        }
        return apps;
    }
}
