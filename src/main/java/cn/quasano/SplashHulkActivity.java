/*
 * Runs the launch splash screen: it gates startup on privacy consent, then loads up to two
 * full-screen splash ads and hands off to the main screen. initFlow picks one of three paths from
 * the privacy flags: load ads, show a two-step consent dialog, or poll with scheduleCheck until
 * the splash window runs out. requestAd starts the primary and optional secondary ad; each load or
 * failure calls tryShowAd, which shows the first ready ad. showFallbackAd may show the other ad
 * after a skip or time-over. A timeout message, handled in handleMessage, and launchMain both end
 * the screen; launchMain clears messageHandler so no later timeout fires.
 */
package cn.quasano;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import cn.quasano.photoeditor.R;

import com.belsaren.picku.free.CameraApp;
import com.belsaren.picku.free.AppSdkAgreedPrivacyInit;
import com.belsaren.picku.free.activity.PrivacyTextHelper;
import com.belsaren.picku.free.activity.SplashAdConfig;
import com.belsaren.picku.free.activity.SplashHandler;
import com.belsaren.picku.free.helper.LaunchHelper;
import com.fennomex.camera.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import quasano.AdError3;
import quasano.AdInfo;
import quasano.AdPlayCallback;
import quasano.AdType;
import quasano.AppConfig;
import quasano.EventLogger;
import quasano.PrivacyDialogHelper;
import quasano.PrivacyPrefs;
import quasano.PromotionManager;
import quasano.SplashAdListener;
import quasano.StopEventLogger;

import org.adoto.xrg.b;
import org.lorvaria.mediation.openapi.SplashUnitAd;
import org.lorvaria.mediation.openapi.SplashLoadOptions;

/**
 * SplashHulkActivity 功能描述: 开屏广告页面
 */

public class SplashHulkActivity extends BaseActivity implements SplashHandler.Callback {

    /**
     * Length of the consent polling window in milliseconds; once 5000 ms pass after firstShowTime,
     * checkReadyAndProceed stops polling and re-runs initFlow.
     */
    private static final int DEFAULT_SPLASH_TIMEOUT = 5000; // 5s
    /**
     * The only message code handleMessage acts on; it is sent after adTimeout to force a launch
     * when no ad has started playing.
     */
    private static final int MESSAGE_SHOW_TIME_OUT = 257;

    /**
     * Ads returned by requestAd, either new or reused from the static cache. onDestroy either
     * caches them for the next splash or releases them.
     */
    private SplashUnitAd primaryAd;
    private SplashUnitAd secondaryAd;
    private long startTime;
    private SplashHandler messageHandler = new SplashHandler(this);

    /**
     * Set only when a load succeeds or a usable cached ad is reused; tryShowAd and showFallbackAd
     * read these, not primaryAd or secondaryAd.
     */
    private SplashUnitAd primaryLoadedAd;
    private SplashUnitAd secondaryLoadedAd;

    private boolean firstRun = true;
    private int splashTimeout = DEFAULT_SPLASH_TIMEOUT;
    /**
     * Taken from SplashAdConfig in loadAds, using the dual-ad value when the second ad is enabled.
     * It is used both as the ad request timeout and as the delay of the timeout message.
     */
    private long adTimeout;
    private boolean secondAdEnabled;
    private long firstShowTime;
    private boolean adReady;
    private boolean launched;
    /**
     * Set by onAllFailed; only when both are true does tryShowAd give up and launch the main
     * screen.
     */
    private boolean primaryFailed;
    private boolean secondaryFailed;
    /**
     * 1 or 2 depending on which ad tryShowAd showed first; showFallbackAd uses it to pick the
     * other ad.
     */
    private int firstAdType;
    private int nextAdType;
    /**
     * Incremented by every showAd call. A value other than 0 stops tryShowAd from showing again,
     * and 2 makes showFallbackAd launch instead.
     */
    private int shownCount;

    /**
     * Read from the intent extra in onCreate; when true, launchMain only finishes this activity
     * and starts nothing.
     */
    private boolean finishRequested;
    /**
     * Holds the result of isPrivacyPending despite its name. False sends initFlow down the
     * ad-loading path, true leads to the dialog or polling path.
     */
    private boolean privacyAgreed;
    private FrameLayout adContainer;
    /**
     * Set by an ad's click callback; onPause turns it into returnedFromClick so onResume can
     * launch the main screen.
     */
    public boolean adClicked;
    private ViewGroup splashLayout;
    private ImageView splashImage;
    private ViewGroup adLayout;

    private boolean adShown = false;
    public static boolean splashShowing = false;

    public boolean returnedFromClick = false;
    private Handler uiHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.as;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset the click flags per creation so a stale value cannot trigger a launch from
        // onResume.
        finishRequested = getIntent().getBooleanExtra("extra_arg1", false);
        returnedFromClick = false;
        adClicked = false;
        splashShowing = true;
        adContainer = findViewById(R.id.apl);
        splashImage = findViewById(R.id.a11);
        splashLayout = findViewById(R.id.ak2);
        adLayout = findViewById(R.id.a4t);
        // Both flags must be read before initFlow, which branches on them.
        privacyAgreed = PrivacyPrefs.INSTANCE.isPrivacyPending(this);
        firstRun = PrivacyPrefs.INSTANCE.isFirstRun(this);
        initFlow();
        // Reads total device memory only to attach it to the splash_screen event below.
        ActivityManager service = (ActivityManager) CameraApp.getGlobalContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        service.getMemoryInfo(memoryInfo);
        EventLogger.logValueEvent("splash_screen", null, null, null, null, null, null, null, null, Long.valueOf(memoryInfo.totalMem));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Re-checks consent state after delayMillis on uiHandler, whose callbacks are all removed in
     * onDestroy.
     */
    public void scheduleCheck(int delayMillis) {
        uiHandler.postDelayed(() -> checkReadyAndProceed(), delayMillis);
    }

    /**
     * Polling step of the consent-wait path. For example, with firstShowTime at 0 ms, checks at
     * 2500, 3000, … keep polling while isPrivacyPending is true; at the first check past 5000 ms,
     * initFlow runs again and, with firstRun now false, shows the dialog.
     */
    private void checkReadyAndProceed() {
        privacyAgreed = PrivacyPrefs.INSTANCE.isPrivacyPending(this);
        if (System.currentTimeMillis() - firstShowTime > splashTimeout) {
            initFlow();
            PrivacyPrefs.INSTANCE.markPrivacyChecked(this);
            return;
        }
        // Pending state cleared meanwhile: record the check and go straight to ad loading.
        if (!privacyAgreed) {
            PrivacyPrefs.INSTANCE.setPrivacyChecked(true);
            PrivacyPrefs.INSTANCE.markPrivacyChecked(this);
            initFlow();

        } else {
            scheduleCheck(500);
        }
    }

    private void initFlow() {
        // Ad path: finish SDK setup if not done yet, start background refresh, then either launch
        // immediately when splash ads are disabled or load ads.
        if (!privacyAgreed) {
            b.c();
            LaunchHelper.INSTANCE.prepare(this);
            // Guarded so the agreement-time SDK setup is not repeated when it has already run.
            if(!AppSdkAgreedPrivacyInit.Companion.isSdkInitialized()){
                if(CameraApp.Companion.getApp() != null){
                    new AppSdkAgreedPrivacyInit().initAfterAgreement(CameraApp.Companion.getApp());
                }
            }
            runInitInBackground();
            adReady = SplashAdConfig.getInstance(this).isSplashAdEnabled();
            if (!adReady) {
                requestMainLaunch();
                return;
            }
            // The splash image is made visible only when ads will be loaded.
            splashImage.setVisibility(View.VISIBLE);
            loadAds();
        } else if (!firstRun) {
            PrivacyDialogHelper.onDialogShown();
            TextView tvPrivacyHint = findViewById(R.id.avg);
            TextView tvPrivacyContent = findViewById(R.id.avh);
            View firstDialog = findViewById(R.id.a6j);
            View secondDialog = findViewById(R.id.a6k);
            TextView refuseFirst = findViewById(R.id.avx);
            TextView btnSecond = findViewById(R.id.avb);
            TextView btnFinal = findViewById(R.id.avn);
            TextView btnFirst = findViewById(R.id.avf);
            firstDialog.setVisibility(View.VISIBLE);

            EventLogger.logEvent("privacy_dialog", null, "first", null, null, "dialog");
            PrivacyTextHelper.setupPrivacyText(this, tvPrivacyContent);
            PrivacyTextHelper.setupPrivacyText(this, tvPrivacyHint);

            btnFinal.setOnClickListener(e -> onRefuseFinal(e));
            refuseFirst.setOnClickListener(e -> onRefuseFirst(firstDialog, secondDialog, e));
            btnSecond.setOnClickListener(e -> onSecondPrivacyAgree(secondDialog, e));
            btnFirst.setOnClickListener(e -> onFirstPrivacyAgree(firstDialog, e));
        } else {
            firstRun = false;
            firstShowTime = System.currentTimeMillis();
            scheduleCheck(2500);
        }
    }

    private void onRefuseFinal(View e) {
        PrivacyDialogHelper.onRefuseClicked();
        // The activity finishes without launching the main screen.
        finish();
        EventLogger.logValueEvent("privacy_dialog", null, null, "second", null, null, "dialog",null,null,"refuse2");

    }

    /**
     * Only swaps the visible dialog and logs; no consent state is stored.
     */
    private static void onRefuseFirst(View firstDialog, View secondDialog, View e) {
        PrivacyDialogHelper.onRefuseClicked();
        firstDialog.setVisibility(View.GONE);
        secondDialog.setVisibility(View.VISIBLE);
        EventLogger.logEvent("privacy_dialog", null, "second", null, null, "dialog");
        EventLogger.logValueEvent("privacy_dialog", null, null, "first", null, null, "dialog",null,null,"refuse");
    }

    /**
     * Does the same setup as onFirstPrivacyAgree, from the second dialog, but without calling
     * onAgreeClicked. The ads are loaded before setPrivacyAgreed is stored.
     */
    private void onSecondPrivacyAgree(View secondDialog, View e) {
        if(CameraApp.Companion.getApp() != null){
            new AppSdkAgreedPrivacyInit().initAfterAgreement(CameraApp.Companion.getApp());
        }
        runInitInBackground();
        loadAds();
        b.c();
        PrivacyPrefs.INSTANCE.setPrivacyAgreed(this);
        secondDialog.setVisibility(View.GONE);
        EventLogger.logValueEvent("privacy_dialog", null, null, "second", null, null, "dialog",null,null,"agree");
    }

    private void onFirstPrivacyAgree(View firstDialog, View e) {
        PrivacyDialogHelper.onAgreeClicked();
        if(CameraApp.Companion.getApp() != null){
            new AppSdkAgreedPrivacyInit().initAfterAgreement(CameraApp.Companion.getApp());
        }
        runInitInBackground();
        loadAds();
        b.c();
        PrivacyPrefs.INSTANCE.setPrivacyAgreed(this);
        firstDialog.setVisibility(View.GONE);
        EventLogger.logValueEvent("privacy_dialog", null, null, "first", null, null, "dialog",null,null,"agree");
    }

    /**
     * After the user clicks an ad and comes back, the main screen is launched; otherwise the flag
     * stays false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (returnedFromClick) {
            requestMainLaunch();
        } else {
            returnedFromClick = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adClicked) {
            returnedFromClick = true;
        }
    }

    /**
     * Every launch request in this activity goes through here with immediate set to true, so the
     * actual start happens in launchMainDirect.
     */
    private void requestMainLaunch() {
        launchMain(true);
    }

    /**
     * The checks run in order: the finish-only flag, the skip check, then the timeout handler is
     * cleared and nulled. That stops further timeout messages, and loadAds and renderAd skip it
     * when it is null. The launched flag then prevents a second start.
     */
    private void launchMain(boolean immediate) {
        if (finishRequested) {
            finish();
            return;
        }
        if (getIntent() != null && shouldSkipLaunch()) {
            return;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (primaryAd != null) {
            primaryAd.h();
        }
        if (launched) {
            return;
        }
        // Posting defers the start to the next main-loop turn, after the current ad callback
        // returns.
        if (immediate) {
            uiHandler.post(() -> launchMainDirect());
            return;
        }
        if (AppConfig.isAppStoreEnabled()) {
            AppStoreMainActivity.Companion.startActivity(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        LaunchHelper.INSTANCE.prepare(getApplicationContext());
        launched = true;
        finish();
    }

    /**
     * A failure to start the activity is swallowed; finish still runs, so the splash never stays
     * on screen.
     */
    private void launchMainDirect() {
        try {
            if (AppConfig.isAppStoreEnabled()) {
                AppStoreMainActivity.Companion.startActivity(this);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            launched = true;
        } catch (Exception exc) {
            // ignore
        }
        finish();
    }

    /**
     * Both requests use the same adTimeout. The timeout message is queued after the requests, so a
     * cached ad shown synchronously is still covered.
     */
    private void loadAds() {
        SplashAdConfig adConfig = SplashAdConfig.getInstance(this);
        secondAdEnabled = adConfig.isSecondAdEnabled();
        if (secondAdEnabled) {
            adTimeout = adConfig.getDualAdTimeout();
        } else {
            adTimeout = adConfig.getAdTimeout();
        }
        loadPrimaryAd();
        if (secondAdEnabled) {
            loadSecondaryAd();
        }
        if (messageHandler != null) {
            messageHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_TIME_OUT, adTimeout);
        }
    }

    private void loadPrimaryAd() {
        SplashAdConfig config = SplashAdConfig.getInstance(this);
        primaryAd = requestAd(1, config.getPrimaryUnitId(), config.getPrimaryPlacementId(), adTimeout);
    }

    private void loadSecondaryAd() {
        SplashAdConfig config = SplashAdConfig.getInstance(this);
        secondaryAd = requestAd(2, config.getSecondaryUnitId(), config.getSecondaryPlacementId(), adTimeout);
    }

    /**
     * Called after every load result. It shows the primary ad if it is ready, else the secondary,
     * and only while nothing has been shown yet and the views and activity are still alive.
     */
    private void tryShowAd() {
        if (primaryFailed && secondaryFailed) {
            requestMainLaunch();
            return;
        }
        if (splashLayout == null || adLayout == null || adContainer == null) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (shownCount != 0) {
            return;
        }
        if (primaryLoadedAd != null) {
            firstAdType = 1;
            // The second argument is the current shownCount (0 here), so the events for this ad
            // record 0 rather than the ad type.
            showAd(primaryLoadedAd, shownCount);
        } else if (secondaryLoadedAd != null) {
            firstAdType = 2;
            showAd(secondaryLoadedAd, shownCount);
        }
    }

    /**
     * Runs when a playing ad is skipped or its time runs out, and decides whether to show the
     * other ad or launch. With the second ad disabled, or after two shows, it launches unless the
     * user is returning from a click. After a click it does nothing, leaving onResume to launch.
     */
    private void showFallbackAd() {
        if (finishRequested) {
            requestMainLaunch();
            return;
        }
        if (adClicked) {
            return;
        }
        if (!secondAdEnabled) {
            if (!returnedFromClick) {
                requestMainLaunch();
            }
            return;
        }
        if (shownCount == 2) {
            if (!returnedFromClick) {
                requestMainLaunch();
            }
            return;
        }
        // After the primary played first, only the secondary can follow; in every other case it
        // tries the primary.
        if (firstAdType == 1) {
            if (secondaryLoadedAd != null) {
                nextAdType = 2;
                showAd(secondaryLoadedAd, shownCount);
            } else if (!returnedFromClick) {
                requestMainLaunch();
            }
        } else if (primaryLoadedAd != null) {
            nextAdType = 1;
            showAd(primaryLoadedAd, shownCount);
        } else if (secondaryLoadedAd != null && !returnedFromClick) {
            requestMainLaunch();
        }
    }

    /**
     * adShown is reset so the timeout message can launch if this ad never reports onShown. The
     * view is attached 500 ms later in renderAd, and shownCount is incremented at once so
     * tryShowAd will not show again.
     */
    private void showAd(final SplashUnitAd targetAd, final int adType) {
        splashLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        adShown = false;
        final SplashUnitAd adInstance = targetAd;
        targetAd.a(new AdPlayCallback() {
            @Override
            public void onSkip() {
                showFallbackAd();
                trackAdEvent("ad_click", adType, "skip");
            }

            @Override
            public void onTimeOver() {
                showFallbackAd();
                trackAdEvent("ad_click", adType, "time_over");
            }

            @Override
            public void onShown() {
                adShown = true;
                trackSplashEvent(adType, "ad_show");
            }

            @Override
            public void onClicked() {
                adClicked = true;
                trackAdEvent("ad_click", adType, "clicked");
            }
        });
        adContainer.postDelayed(() -> renderAd(adInstance), 500L);
        shownCount++;
    }

    /**
     * Attaches the ad only if the activity is still alive, then restarts the timeout window from
     * the moment of attachment.
     */
    private void renderAd(SplashUnitAd targetAd) {
        if (!isFinishing() && !isDestroyed()) {
            targetAd.a(adContainer);
            if (messageHandler != null) {
                messageHandler.removeMessages(MESSAGE_SHOW_TIME_OUT);
                messageHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_TIME_OUT, adTimeout);
            }
        }
    }

    /**
     * adType 1 is the primary slot and any other value the secondary. A usable cached ad from an
     * earlier splash is reused and shown at once without a new request. Otherwise a new ad is
     * built with the given timeout, and its listener records success or failure for its slot
     * before calling tryShowAd.
     */
    private SplashUnitAd requestAd(int adType, String unitId, String placementId, long timeout) {
        if (adType == 1) {
            if (SplashAdConfig.isAdUsable(SplashAdConfig.cachedPrimaryAd)) {
                primaryLoadedAd = SplashAdConfig.cachedPrimaryAd;
                tryShowAd();
                return SplashAdConfig.cachedPrimaryAd;
            }
        } else if (SplashAdConfig.isAdUsable(SplashAdConfig.cachedSecondaryAd)) {
            secondaryLoadedAd = SplashAdConfig.cachedSecondaryAd;
            tryShowAd();
            return SplashAdConfig.cachedSecondaryAd;
        }
        final int currentType = adType;
        SplashLoadOptions requestParam = new SplashLoadOptions.a(AdType.TYPE_FULL_SCREEN).a(timeout).a();
        SplashUnitAd requestAd = new SplashUnitAd(getApplicationContext(), unitId, placementId, requestParam);
        requestAd.a(new SplashAdListener() {
            @Override
            public void onAllFailed(AdError3 adError) {
                if (currentType == 1) {
                    primaryFailed = true;
                } else {
                    secondaryFailed = true;
                }
                tryShowAd();
                trackAdRequest("ad_request", currentType, "fail_last", null);
            }

            @Override
            public void onSourceRequest(AdInfo adInfo) {
            }

            @Override
            public void onLoaded(SplashUnitAd adInstance, boolean cached) {
                trackAdRequest("ad_request", currentType, "success", null);
                if (currentType == 1) {
                    primaryLoadedAd = adInstance;
                } else {
                    secondaryLoadedAd = adInstance;
                }
                tryShowAd();
            }

            @Override
            public void onSourceFailed(AdError3 adError, AdInfo adInfo) {
                // A per-source failure is only logged; onAllFailed marks the slot as failed.
                trackAdRequest("ad_request", currentType, "fail", adError.toString());
            }
        });
        requestAd.f();
        trackAdRequest("ad_request", adType, null, null);
        return requestAd;
    }

    private void trackSplashEvent(int currentType, String actionType) {
        EventLogger.logEvent("splash_screen", null,
                actionType,
                String.valueOf(currentType), null, null);
    }

    private void trackAdEvent(String event, int index, String reason) {
        EventLogger.logActionEvent("splash_screen", null, event, reason,
                String.valueOf(index), null,
                null, null, null,
                null, null);
    }

    private void trackAdRequest(String event, int index, String status, String error) {
        EventLogger.logResultEvent("splash_screen", null, event,
                null, null, null,
                status, null,
                error, null, null,
                null, String.valueOf(index));
    }

    /**
     * Usable ads are kept in SplashAdConfig's static fields for reuse by requestAd on the next
     * splash; others are released and dropped. Both handlers are cleared so no delayed launch or
     * poll runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SplashAdConfig.isAdUsable(primaryAd)) {
            SplashAdConfig.cachedPrimaryAd = primaryAd;
        } else {
            if (primaryAd != null) {
                primaryAd.g();
                primaryAd.h();
            }
            primaryAd = null;
        }
        if (SplashAdConfig.isAdUsable(secondaryAd)) {
            SplashAdConfig.cachedSecondaryAd = secondaryAd;
        } else {
            if (secondaryAd != null) {
                secondaryAd.g();
                secondaryAd.h();
            }
            secondaryAd = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Time between onStart and onStop, logged as the visible duration of the splash.
        int duration = (int) (System.currentTimeMillis() - startTime);
        StopEventLogger.logDuration("splash_screen", null, null, null, duration, null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_SHOW_TIME_OUT) {
            // A timeout is ignored while an ad is playing; once onShown sets adShown, the end of
            // the ad is driven by its skip or time-over callbacks.
            if (!adShown) {
                requestMainLaunch();
            }
        }
    }

    /**
     * super is not called, so the back key cannot close the splash screen.
     */
    @Override
    public void onBackPressed() {
        // intercept back press during splash
    }

    private void runInitInBackground() {
        Task.callInBackground(() -> initSdks());
    }

    /**
     * Runs on a background thread via Task.callInBackground. It passes a fixed list of type codes,
     * in this order, to PromotionManager.refresh and returns null.
     */
    private Object initSdks() throws Exception {
        List<Integer> types = new ArrayList<>();
        types.add(0);
        types.add(3);
        types.add(4);
        types.add(5);
        types.add(2);
        types.add(6);
        types.add(7);
        types.add(8);
        types.add(9);
        types.add(10);
        types.add(12);
        types.add(11);
        PromotionManager.INSTANCE.refresh(this, types);
        return null;
    }

    /**
     * Always false, so the check in launchMain never stops a launch.
     */
    private boolean shouldSkipLaunch() {
        return false;
    }
}
