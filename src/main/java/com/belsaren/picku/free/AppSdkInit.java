/*
 * Collects the per-process setup steps for the app's SDKs: a separate WebView data directory,
 * process checks, and the start or configuration of the stats, analytics, ad, crash and reporting
 * libraries. CameraApp owns one instance and calls these methods in a fixed order from
 * attachBaseContext and onCreate, so the caller decides the order. A NeptuneReporter created there
 * is shared as the event, error and reporter sink of two libraries. The only instance state is a
 * lazily computed channel flag.
 */
package com.belsaren.picku.free;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import bolts.Task;

import com.nox.Nox;
import com.fennomex.camera.account.AccountHelper;
import com.fennomex.camera.lite.NeptuneReporter;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import quasano.AdSdk;
import quasano.AdSdkConfig;
import quasano.AnalyticsCallback;
import quasano.AnalyticsConfig;
import quasano.AnalyticsExtension;
import quasano.AppContext;
import quasano.ConfigInfo;
import quasano.NoxProviderImpl;
import quasano.OdinProvider;
import quasano.ProcessUtils;
import quasano.StatsFacade;
import quasano.StatsRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class AppSdkInit {

    /**
     * Null until isSpecialChannel first runs; after that it holds the computed flag for the life
     * of this instance.
     */
    private Boolean specialChannelCache = null;

    /**
     * On API 28 and later, gives each process whose name differs from the package name its own
     * WebView data directory, because the platform does not allow several processes to share one,
     * and then checks for a stale lock file there. It has to run before any WebView is created in
     * the process, which is why CameraApp calls it first in attachBaseContext.
     */
    public final void setupWebViewDirectory(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= 28) {
            String appName = Application.getProcessName();

            // Stays empty for the process named after the package, so the lock check then targets
            // the default app_webview folder.
            String suffix = "";

            if (!Intrinsics.areEqual(context.getPackageName(), appName)) {
                // An empty process name falls back to the package name as the suffix.
                String str = appName;
                if (TextUtils.isEmpty(str)) {
                    str = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(str, "context.packageName");
                } else {
                    Intrinsics.checkNotNullExpressionValue(appName, "processName");
                }
                WebView.setDataDirectorySuffix(str);
                // Mirrors the folder name the platform builds from the suffix, so lockWebViewData
                // checks that same folder; for example, process p:x gives the suffix _p:x and the
                // folder app_webview_p:x.
                suffix = Intrinsics.stringPlus("_", str);
            }

            lockWebViewData(context, suffix);
        }
    }

    /**
     * Does nothing if webview_data.lock is absent. If a lock can be taken, it is released at once.
     * If someone else holds it, or opening the file fails, the file is deleted and then created
     * again empty.
     */
    private void lockWebViewData(final Context context, final String suffix) {
        String filePath = context.getDataDir().getAbsolutePath()
                + File.separator + "app_webview" + suffix;
        String lockFileName = "webview_data.lock";
        File lockFile = new File(filePath, lockFileName);
        if (lockFile.exists()) {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw")) {
                FileChannel channel = randomAccessFile.getChannel();
                FileLock fileLock = channel.tryLock();
                if (fileLock != null) {
                    // Closing the FileLock releases it and leaves the file untouched.
                    fileLock.close();
                } else {
                    // delete() runs before the call, and its result decides whether the file is
                    // created again.
                    createLockFileIfNeeded(lockFile, lockFile.delete());
                }
            } catch (Exception e) {
                // Existence is checked first, so a file that is already gone counts as not deleted
                // and is not recreated.
                createLockFileIfNeeded(lockFile, lockFile.exists() ? lockFile.delete() : false);
            }
        }
    }

    /**
     * Creates an empty lock file only if the delete succeeded and no file exists yet; any I/O
     * error is swallowed so start-up goes on.
     */
    private void createLockFileIfNeeded(File lockFile, boolean deleteResult) {
        try {
            if (deleteResult) {
                if (!lockFile.exists()) {
                    lockFile.createNewFile();
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Compares the current process name with the fixed main package name, so secondary processes
     * such as one ending in :pushcore return false.
     */
    public final boolean isMainProcess() {
        return Intrinsics.areEqual(ProcessUtils.getCurrentProcessName(), "cn.quasano.photoeditor");
    }

    public final boolean isCrashProcess() {
        // The crash library decides from the process name whether this is its own reporting
        // process.
        return org.hera.crash.HeraCrash.isCrashProcess(ProcessUtils.getCurrentProcessName());
    }

    public final void scheduleDelayedInit(final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Starts Odin 30000 ms after the call on a bolts continuation, without blocking the
        // caller.
        Task.delay(30000L).continueWith(task -> {
            Intrinsics.checkNotNullParameter(application, "$application");
            org.odin.Odin.init(application, OdinProvider.class);
            return null;
        });
    }

    public final void initNoxSdk(final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        Nox.init(application, new NoxProviderImpl());
    }

    public final void configureTradeSdk(final NeptuneReporter neptuneReporter) {
        Intrinsics.checkNotNullParameter(neptuneReporter, "neptuneReporter");
        // Registers the module names the stats facade handles, routes its events and errors to the
        // shared reporter, and sets its endpoints. The casts throw ClassCastException here unless
        // NeptuneReporter implements both callback interfaces.
        StatsFacade.INSTANCE.setConfigModules(
            new String[]{"Trade_SkConfig", "nativead", "ads2", "MainFunction", "core", "x_odin",
                "g_trade_autoopt", "g_trade_charging_v2", "nativead_s", "mainfunction",
                "g_trade_splash_v2", "credit", "member"}
        );
        StatsFacade.INSTANCE.setEventCallback((StatsFacade.EventCallback) neptuneReporter);
        StatsFacade.INSTANCE.setErrorCallback((StatsFacade.ErrorCallback) neptuneReporter);
        // All endpoints are constants; the backup config and auth URLs are null and no extra hosts
        // are given.
        StatsFacade.INSTANCE.setConfigInfo((ConfigInfo) new ConfigInfo() {
            @Override
            public List<String> getExtraHosts() {
                return (List<String>) new ArrayList<String>();
            }

            @Override
            public String getConfigUrl() {
                return "https://u.sample-host.example/getconf";
            }

            @Override
            public String getAuthUrl() {
                return "https://u.sample-host.example/auth";
            }

            // Without @Override, this compiles whether or not ConfigInfo declares getInfoUrl.
            public String getInfoUrl() { return "https://u.sample-host.example/getinfo"; }

            @Override
            public String getBackupConfigUrl() { return null; }

            @Override
            public String getBackupAuthUrl() { return null; }

            @Override
            public String getServiceUrl() {
                return "https://pc.sample-host.example/p/d/f/u/v2";
            }
        });
    }

    public final void initAlexAnalytics(final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Runs in every process that is neither a crash nor a push process, before the
        // main-process-only steps in CameraApp.onCreate.
        org.alex.analytics.AlexAnalytics.init(application, AnalyticsConfig.class);
        org.alex.analytics.AlexAnalytics.setCallback((org.alex.analytics.AlexAnalytics.Callback) AnalyticsCallback.INSTANCE);
        org.alex.analytics.AlexAnalytics.registerClass(AnalyticsExtension.class);
    }

    public final void configureXrgReporter(final NeptuneReporter neptuneReporter) {
        Intrinsics.checkNotNullParameter(neptuneReporter, "neptuneReporter");
        // Uses the same reporter as configureTradeSdk; the cast fails at run time unless
        // NeptuneReporter implements XrgReporter.
        org.adoto.xrg.Xrg.setReporter((org.adoto.xrg.XrgReporter) neptuneReporter);
        org.adoto.xrg.Xrg.setServerConfig((org.adoto.xrg.XrgServerConfig) new XrgConfig());
    }

    public final void initAllSdks(final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Both callbacks are installed before AdSdk.init runs.
        initStatisticsCallback();
        initCommonProxy();
        initAdSdk(application);
    }

    /**
     * Computed once and then cached: channel 0 or 35 gives true, and any other value, such as 12,
     * gives false.
     */
    public final boolean isSpecialChannel() {
        if (specialChannelCache == null) {
            long channel = AppContext.getChannel();
            specialChannelCache = (channel == 0L) || (channel == 35L);
        }
        return specialChannelCache != null ? specialChannelCache.booleanValue() : false;
    }

    public final void initAdSdk(final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        AdSdkConfig config = new AdSdkConfig.Builder()
                .setSpecialChannel(isSpecialChannel())
                .setLoginChecker(() -> isAccountLoggedIn())
                .build();
        AdSdk.init(application, config);
    }

    private static boolean isAccountLoggedIn() {
        return AccountHelper.isLoggedIn();
    }

    public final void initStatisticsCallback() {
        // EmptyStatsCallback adds no methods, so the registry gets only the interface's own
        // default behaviour.
        StatsRegistry.setCallback(new EmptyStatsCallback());
    }

    public final void initCommonProxy() {
        // Each call installs a new forwarder to EventReporter.
        org.lib.alexcommonproxy.AlexCommonProxy.setEventCallback(new AnalyticsEventCallback());
    }
}
