/*
 * Finds the running process's name and caches it for later calls. The lookup first asks
 * Application.getProcessName on API 28 and up. Otherwise, or when that returns empty, it scans the
 * activity manager's running processes for this pid.
 */
package quasano;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * The name of the process this code runs in ("cn.quasano.photoeditor" for the main process,
 * "cn.quasano.photoeditor:name" for the others).
 */
public final class ProcessUtils {

    private static volatile String processName;

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        // Only a non-empty name is cached, so a failed lookup (no context yet, or the pid is not
        // listed) is retried on the next call. Callers get "" rather than null.
        String name = processName;
        if (name == null) {
            name = findProcessName();
            if (!TextUtils.isEmpty(name)) {
                processName = name;
            }
        }
        return name == null ? "" : name;
    }

    public static String getProcessName() {
        return getCurrentProcessName();
    }

    private static String findProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the manager or its process list is null, the scan is skipped and the method returns
        // null.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
