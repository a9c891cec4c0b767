/*
 * Application class for the app. attachBaseContext separates WebView data per process, stores the
 * global application and sets up AppContext. onCreate applies the theme, suppresses the hidden-API
 * warning and then runs SDK init by process: crash and push processes stop early, while all other
 * processes get analytics, stats and reporter setup, and the main process also gets its own
 * helper. If privacy consent is pending, the main process defers ad init to a LaunchBox task gated
 * by LaunchGate; otherwise that init runs at once. Companion exposes the application to the rest
 * of the program through static accessors.
 */
package com.belsaren.picku.free;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowAsyncTask;
import com.qq.e.R;
import com.belsaren.picku.free.utils.AttachInitHelper;
import com.belsaren.picku.free.utils.ProcessInitHelper;
import com.fennomex.camera.lite.NeptuneReporter;
import com.fennomex.camera.lite.utils.PostInitHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import quasano.AppContext;
import quasano.MainProcessHelper;
import quasano.PrivacyPrefs;
import quasano.ProcessUtils;
import quasano.StringUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CameraApp extends Application {

    public static final Companion Companion = new Companion(null);

    public static long registerWakeTime = 0;

    /**
     * Set in onCreate, later than application, which is set in attachBaseContext; AdInitLaunchTask
     * reads this field and gives up while it is null.
     */
    private static Application applicationInstance;

    public static long FIRST_START_DELAY = 80L;

    /**
     * Public and writable directly; getApplication throws while it is null.
     */
    public static Application application;

    private final AppSdkInit appSdkInit = new AppSdkInit();

    private final AppSdkAgreedPrivacyInit agreedInit = new AppSdkAgreedPrivacyInit();

    static {
        // Runs once, when the class loads, before any Application callback.
        ShadowAsyncTask.optimizeAsyncTaskExecutor();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        super.attachBaseContext(base);

        // Must come before anything in this process that could create a WebView.
        appSdkInit.setupWebViewDirectory(base);

        Companion.setApplication(this);
        // Reads the stored application rather than base, so setApplication has to come first or
        // getApplication throws.
        AppContext.init(Companion.getApplication(), 35, "1.2.1.103.1009", false, "cn.quasano.photoeditor", R.string.app_name, cn.quasano.photoeditor.R.mipmap.ic_launcher);
        if (appSdkInit.isMainProcess()) {
            isXIAOMI();
        }
        AttachInitHelper.init();
    }

    private boolean isXIAOMI() {
        // Compares the device brand with two brand strings, ignoring case.
        return StringUtils.equals("xiaomi", Build.BRAND, true) || StringUtils.equals("redmi", Build.BRAND, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // After this line the accessor and the field refer to the same object.
        applicationInstance = Companion.getApplication();
        Application application = Companion.getApplication();
        ApplicationInfo applicationInfo = application == null ? null : application.getApplicationInfo();
        // Reapplies the manifest theme to the application; this is skipped when no ApplicationInfo
        // is available.
        if (applicationInfo != null) {
            int appTheme = applicationInfo.theme;
            Application themedApplication = Companion.getApplication();
            if (themedApplication != null) {
                themedApplication.setTheme(appTheme);
            }
        }
        // Runs in every process, including crash processes, because it comes before the early
        // returns.
        closeAndroid10Dialog();

        // Crash processes return here, after only the theme and dialog steps.
        if (appSdkInit.isCrashProcess()) {
            return;
        }

        String currentProcessName = ProcessUtils.getCurrentProcessName();
        // Skip SDK init in the push processes.
        if (StringUtils.endsWith(currentProcessName, ":pushcore", false)
                || StringUtils.endsWith(currentProcessName, ":pushservice", false)) {
            Log.w("CameraApp", Intrinsics.stringPlus("skip init for process: ", currentProcessName));
            return;
        }

        // Failures in per-process setup are swallowed so the rest of init still runs.
        try {
            ProcessInitHelper.init(Companion.getApplication());
        } catch (Exception ignored) {
        }

        appSdkInit.initAlexAnalytics(Companion.getApplication());

        // 判断是否是app主进程
        boolean mainProcess = appSdkInit.isMainProcess();
        if (mainProcess) {
            MainProcessHelper.init(Companion.getApplication());
        }

        org.syvorix.libadt.AutoPermissionHelper.setAutoRequestPermission(false);

        // One reporter instance is shared by the stats facade and Xrg.
        NeptuneReporter neptuneReporter = new NeptuneReporter();
        appSdkInit.configureTradeSdk(neptuneReporter);

        appSdkInit.configureXrgReporter(neptuneReporter);

        // While consent is pending, only the main process queues ad init in LaunchBox and other
        // processes skip it; once consent is given, every remaining process runs the
        // agreed-privacy init directly.
        if (PrivacyPrefs.INSTANCE.isPrivacyPending(Companion.getApplication())) {
            if (mainProcess) {
                com.tbu.lib.launchbox.LaunchBox.addTask((com.tbu.lib.launchbox.LaunchTask) new AdInitLaunchTask());
                com.tbu.lib.launchbox.LaunchBox.start(Companion.getApplication(), new LaunchGate());
                // PostInitHelper runs in both branches, but when consent is pending only in the
                // main process.
                PostInitHelper.run();
            }
        } else {
            agreedInit.init2(Companion.getApplication());
            PostInitHelper.run();
        }
    }

    /**
     * Uses reflection to set mHiddenApiWarningShown on ActivityThread, so the platform treats its
     * hidden-API warning as already shown; first it makes the PackageParser$Package constructor
     * accessible. Each step has its own try, so a failure in one does not stop the other, and no
     * exception leaves the method.
     */
    public final void closeAndroid10Dialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes null as its receiver.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    /**
     * Companion containing global accessors.
     */

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor lets the static field create the single
         * Companion.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The application, or null before attachBaseContext has run.
         */
        public final Application getApp() {
            return CameraApp.application;
        }

        /**
         * The application context, or null before attachBaseContext has run.
         */
        public final Context getContext() {
            Application app = CameraApp.application;
            return app == null ? null : app.getApplicationContext();
        }

        public final Application getApplicationInstance() {
            // Null until onCreate has run.
            return applicationInstance;
        }

        public final void setApplication(Application application) {
            Intrinsics.checkNotNullParameter(application, "<set-?>");
            CameraApp.application = application;
        }

        /**
         * Unlike getApp, this throws UninitializedPropertyAccessException instead of returning
         * null when called before attachBaseContext.
         */
        public final Application getApplication() {
            Application application = CameraApp.application;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("application");
                // Never reached, since the call above always throws; it only ends the branch for
                // the compiler.
                throw null;
            }
            return application;
        }

        /**
         * Returns the global application context.
         *
         * @return the global application context
         */
        public final Context getAppContext() {
            // Reads the context held by AppContext, which is set in attachBaseContext; a null
            // result throws here.
            Application n = AppContext.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(n, "getApplicationContext()");
            return n;
        }
    }

    public static final Context getGlobalContext() {
        // Static shortcut to Companion.getAppContext.
        return Companion.getAppContext();
    }
}
