/*
 * Asks for runtime permissions a second after the call, and only in the app's main process, unless
 * the flag or the manifest's "Adjust.AutoRequestPermission" meta-data turns this off.
 * setAutoRequestPermission sets the default, which the manifest value overrides on the first read.
 */
package org.syvorix.libadt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import quasano.AppContext;
import quasano.ProcessUtils;

import org.interlaken.device.PermissionRequester;

public class AutoPermissionHelper {

    private static boolean initialized = false;
    private static boolean autoRequestPermission = true;

    //-----------  Auto check permission before request
    public static void init() {
        requestPermissionIfMainProcess(null);
    }

    public static void setAutoRequestPermission(boolean requestPermission) {
        autoRequestPermission = requestPermission;
    }

    // Reads the "Adjust.AutoRequestPermission" manifest meta-data once
    private static final boolean shouldAutoRequestPermission() {
        // initialized is set only when the package lookup succeeds. A NameNotFoundException leaves
        // it false, so the next call reads again; a null info or missing meta-data still marks it
        // read.
        if (!initialized) {
            try {
                Context ctx = AppContext.getContext();
                PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null) {
                    Bundle metaData = info.applicationInfo.metaData;
                    if (metaData != null) {
                        // The current flag is the default, so a missing key keeps it. For example,
                        // setAutoRequestPermission(false) before the first read, with a manifest
                        // value of true, gives true.
                        boolean hasConfigured = metaData.getBoolean("Adjust.AutoRequestPermission", autoRequestPermission);
                        if (hasConfigured != autoRequestPermission)
                            autoRequestPermission = hasConfigured;
                    }
                }
                initialized = true;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return autoRequestPermission;
    }

    public static void requestPermissionIfMainProcess(String action) {
        // A process name equal to the package name, ignoring case, marks the main process.
        if (ProcessUtils.getCurrentProcessName().equalsIgnoreCase(AppContext.getContext().getPackageName()) && shouldAutoRequestPermission()) {
            // Bolts waits 1000 ms, then runs the request on the UI thread.
            Task.delay(1000L).continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) throws Exception {
                    PermissionRequester.requestPermissions(true);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }
}
