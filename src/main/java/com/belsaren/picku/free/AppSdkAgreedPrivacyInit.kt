/*
 * Runs SDK start-up after the user accepts the privacy terms, through two entry points that share
 * one set of helper methods. init2 runs crash and layout setup in every process, adds the heavier
 * SDK work only in the main process, and schedules more main-process work on a handler 2 seconds
 * later. initAfterAgreement does its setup without any process check and hands the rest to a
 * coroutine that runs 3 seconds later on the IO dispatcher. Both entry points set a
 * companion-level flag, so any caller can ask whether SDK setup has begun.
 */
package com.belsaren.picku.free

import android.app.Application
import android.os.Bundle
import com.apollo.downloadlibrary.DownloadManager
import com.sdk.plus.WusManager
import com.belsaren.picku.free.wakeup.MyWakeActivity
import com.belsaren.picku.free.wakeup.MyWakeProvider
import com.belsaren.picku.free.wakeup.MyWakeUpService
import com.fennomex.camera.account.AccountHelper
import com.fennomex.camera.lite.notification.AppNotificationManager
import com.fennomex.camera.lite.utils.AppInitUtils
import com.fennomex.camera.lite.utils.AppSettings
import com.fennomex.camera.lite.utils.FeatureToggle
import com.fennomex.camera.lite.utils.LocalDataManager
import com.fennomex.camera.lite.utils.WeakHandler
import quasano.AppContext
import quasano.AppEnvironment
import quasano.AppLayoutHelper
import quasano.ContextInitializer
import quasano.DeeplinkHelper
import quasano.ExtraSdk
import quasano.HulkEventHub
import quasano.NoxInitKey
import quasano.PrivacyInitTask
import quasano.ProcessUtils
import quasano.StartupWorker
import quasano.StatsFacade
import quasano.ThirdPartySdk
import quasano.bif
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.hera.crash.CrashHandler
import org.hera.crash.ndk.ANRCapture
import org.lorvaria.mediation.openapi.HulkConfiguration
import org.lorvaria.mediation.openapi.HulkMediationSdk

/**
 * App SDK 同意隐私协议后的初始化类
 *
 * 功能：
 * - 所有第三方 SDK 的初始化逻辑
 * - 延迟和异步初始化策略
 * - 主进程和子进程的差异化初始化
 *
 * 此类在用户同意隐私协议后调用
 */
class AppSdkAgreedPrivacyInit {

    /**
     * Created on the first onAsyncInit call and reused on later ones, so repeated calls launch
     * more coroutines in the same scope instead of making new scopes.
     */
    private var asyncScope: CoroutineScope? = null

    // 持有 AppSdkInit 实例来复用 SDK 初始化方法
    private val privacyHelper = AppSdkInit()

    /**
     * 同步初始化：核心SDK
     * 在用户同意隐私协议后调用
     */
    fun init2(application: Application) {
        // The flag is set before any SDK call, so isSdkInitialized reports true even if a later
        // call in this method throws.
        sdkInitialized = true
        bif.a(application)
        com.tencent.buglyx.a.a(application)
        ANRCapture.nativeInit()
        CrashHandler.init()
        AppLayoutHelper.init()
        NoxInitKey.init(arrayOf("32281"))

        // This result is computed once and passed to the delayed step, so the process check is not
        // repeated when the handler fires.
        val isMain = privacyHelper.isMainProcess()
        if (isMain) {
            privacyHelper.initNoxSdk(application)
            privacyHelper.scheduleDelayedInit(application)
            initThirdPartySdks(application)
            privacyHelper.initAllSdks(application)
            AppInitUtils.init(application)
            ContextInitializer.init(application.applicationContext)
            StartupWorker.run()
            initHulkSdk(application)
            initWakeupSdk(application) // 初始化唤醒 SDK
            DeeplinkHelper.init(AppEnvironment.get())
        }
        // This runs in every process, not only the main one, and it runs before the process-name
        // check below.
        PrivacyInitTask.run()

        // cleanother 进程不再继续初始化
        if (ProcessUtils.getProcessName() == application.packageName + "cleanother") {
            // A process named exactly the package name plus cleanother stops here, before the
            // delayed step is scheduled.
            return
        }

        // 延迟 2 秒初始化其余组件
        if (isMain) {
            // The lambda captures isMain and the application, and it runs about 2000 ms after
            // init2 returns, on whatever thread the handler is bound to.
            WeakHandler(application).postDelayed({
                initDelayedComponents(isMain, application)
            }, 2000)
        }
    }

    /**
     * 同意隐私政策后初始化所有需要隐私权限的 SDK
     * 在用户同意隐私协议后调用
     */
    fun initAfterAgreement(application: Application) {
        // Unlike init2, this method never checks which process it is in, so every call runs the
        // full SDK sequence.
        sdkInitialized = true
        bif.a(application)
        com.tencent.buglyx.a.a(application)
        ANRCapture.nativeInit()
        CrashHandler.init()
        AppLayoutHelper.init()
        DeeplinkHelper.init(AppEnvironment.get())

        initThirdPartySdks(application)

        privacyHelper.initAllSdks(application)

        initHulkSdk(application)
        initWakeupSdk(application) // 初始化唤醒 SDK
        NoxInitKey.init(arrayOf("32281"))

        privacyHelper.scheduleDelayedInit(application)

        // 使用协程异步初始化其他非核心SDK
        onAsyncInit(application)
    }

    /**
     * 使用协程延迟 3 秒异步初始化其他 SDK
     */
    fun onAsyncInit(application: Application) {
        // The IO dispatcher moves the delayed initializers off the caller's thread, so none of
        // them block the UI thread.
        val scope = asyncScope ?: CoroutineScope(Dispatchers.IO)
        asyncScope = scope
        scope.launch {
            // The delay suspends the coroutine without blocking a thread, and the steps below then
            // run one after another in the order written.
            delay(3000)
            PrivacyInitTask.run()
            privacyHelper.initNoxSdk(application)
            LocalDataManager.init(application)
            DownloadManager.getInstance(application).init(application)
            StartupWorker.run()
            AppInitUtils.init(application)
            ContextInitializer.init(application.applicationContext)
            AppNotificationManager.getInstance().init(application)
        }
    }

    /**
     * 初始化第三方 SDK
     */
    fun initThirdPartySdks(app: Application) {
        ThirdPartySdk.init(app)
        // The callback is set after ThirdPartySdk.init, and every result it reports goes to
        // onThirdPartySdkCallback.
        ThirdPartySdk.setCallback { onThirdPartySdkCallback(it) }
    }

    /**
     * 第三方 SDK 回调
     */
    private fun onThirdPartySdkCallback(success: Boolean) {
    }

    /**
     * 初始化 Hulk SDK
     */
    fun initHulkSdk(app: Application) {
        // The logged-in checker is a lambda, so AccountHelper is asked at the time the SDK checks,
        // not when it is configured. Debug mode is off and the timeout is set to 30 seconds.
        HulkMediationSdk.init(
            app,
            HulkConfiguration.Builder()
                .setLoggedInChecker { isLoggedIn() }
                .setDebugMode(false)
                .setTimeoutSeconds(30)
                .build()
        )
        HulkEventHub.setListener { eventId, params ->
            logHulkEvent(eventId, params)
        }

        // When wakeup is turned off, StatsFacade gets the no-op EmptyHulkListener, so its
        // lifecycle callbacks do nothing.
        if (!AppContext.isWakeupEnabled()) {
            StatsFacade.setListener(EmptyHulkListener())
        }

        initExtraSdk(app)
    }

    /**
     * 初始化附加 SDK
     */
    private fun initExtraSdk(application: Application) {
        // A new ExtraSdk instance is built on each call, and no reference to it is kept.
        ExtraSdk().init(application)
    }

    /**
     * 初始化唤醒 SDK
     * 注册组件并记录注册时间
     */
    fun initWakeupSdk(app: Application) {
        // When wakeup is turned off, nothing is registered and registerWakeTime stays unchanged.
        if (!AppContext.isWakeupEnabled()) {
            return
        }

        // 注册自定义代理
        WusManager.getInstance().registerUserActivity(MyWakeActivity::class.java)
        // All three component classes are registered before init is called. These calls sit
        // outside the try block, so an exception here still reaches the caller.
        WusManager.getInstance().registerUserService(MyWakeUpService::class.java)
        WusManager.getInstance().registerProvider(MyWakeProvider::class.java)

        // 触发初始化WusManager
        try {
            // If init throws, the exception is swallowed and registerWakeTime is not updated. A
            // set timestamp therefore means init finished without throwing.
            WusManager.getInstance().init(app)
            // 记录注册时间
            CameraApp.registerWakeTime = System.currentTimeMillis()
        } catch (ignored: Exception) {
        }
    }

    /**
     * 检查用户是否已登录
     */
    private fun isLoggedIn(): Boolean = AccountHelper.isLoggedIn()

    /**
     * 记录 Hulk 事件
     */
    private fun logHulkEvent(eventId: Int, params: Bundle?) {
        // Every Hulk event is logged under the HulkSDK tag, with the event id and the possibly
        // null bundle passed on unchanged.
        AppContext.logEvent("HulkSDK", eventId, params)
    }

    /**
     * 空的 Hulk 监听器
     */
    class EmptyHulkListener : StatsFacade.Lifecycle {
        /**
         * Both callbacks are empty, so the listener only fills the slot in StatsFacade.
         */
        override fun onStart() {}
        override fun onStop() {}
    }

    /**
     * 初始化延迟组件
     */
    private fun initDelayedComponents(isMain: Boolean, application: Application) {
        // 只在主进程初始化
        if (isMain) {
            DownloadManager.getInstance(application).init(application)

            LocalDataManager.init(application)

            AppNotificationManager.getInstance().init(application)

            // The flag is read once, when the delayed step runs, so later changes to AppSettings
            // do not reach FeatureToggle through this method.
            if (AppSettings.getInstance().isFeatureEnabled()) {
                FeatureToggle.enable()
            } else {
                FeatureToggle.disable()
            }
        }

    }

    companion object Companion {
        /**
         * The flag lives in the companion object, so it is shared by all instances. Once set to
         * true, nothing in this class sets it back.
         */
        private var sdkInitialized = false

        fun isSdkInitialized(): Boolean = sdkInitialized
    }

}
