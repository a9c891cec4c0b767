/*
 * Base for the home screen activity: subclasses supply the layout, extra tab types and first claim
 * on every handler message, while this class runs startup, intent routing, back-press exit and the
 * periodic refresh. onCreate reads the launching intent on the main thread. It then hands ad
 * preloading, tab and filter loading, a daily cache report and home flags to a background task. A
 * single main-thread handler carries the delayed work, and onDestroy empties its queue. Lifecycle
 * callbacks share fields such as fromSource, startTimeMillis and the delayed-ad flags, so onStart
 * must come before onStop's duration log and onPause before the rescheduling in onResume.
 */
package com.belsaren.picku.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import cn.quasano.photoeditor.R;

import com.abc.camera.view.CameraViewFlags;
import com.camera.lite.business.filter.FilterManager;
import com.belsaren.picku.free.CameraApp;
import com.belsaren.picku.free.helper.EventHelper;
import com.belsaren.picku.free.template.TemplateConfig;
import com.belsaren.picku.free.template.TemplateManager;
import com.belsaren.picku.free.utils.CropResultOperation;
import com.belsaren.picku.free.utils.CutoutAdViewProxy;
import com.belsaren.picku.free.utils.CutoutAdViewRenderer;
import com.belsaren.picku.free.utils.CutoutItemStateProvider;
import com.belsaren.picku.free.utils.HomeActivityTracker;
import com.belsaren.picku.free.utils.HomeRefreshPolicy;
import com.belsaren.picku.gallery.model.GalleryConfig;
import com.fennomex.camera.account.AccountHelper;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.AppFlavor;
import com.fennomex.camera.lite.ad.AdPreloader;
import com.fennomex.camera.lite.ad.AdUnitConfig;
import com.fennomex.camera.lite.utils.CacheUtils;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.EventBusHelper;
import com.fennomex.camera.lite.utils.RecommendConfig;
import com.fennomex.camera.lite.utils.RecommendManager;
import com.fennomex.camera.lite.utils.RecommendModel;
import com.fennomex.camera.lite.utils.RecommendType;
import com.fennomex.camera.lite.utils.SettingsManager;

import java.util.Collection;
import java.util.List;

import quasano.ActionDispatcher;
import quasano.ActivityRefresher;
import quasano.ActivityTracker;
import quasano.AdFacade;
import quasano.AppConfig;
import quasano.AppForegroundTracker;
import quasano.AppRunState;
import quasano.BannerHelper;
import quasano.CacheReportPrefs;
import quasano.CameraLauncher;
import quasano.CollectionUtils;
import quasano.ConsentConfig;
import quasano.ConsentDialogHelper;
import quasano.ConsentState;
import quasano.EventLogger;
import quasano.ExitAppDialog;
import quasano.FeatureInitializer;
import quasano.FeatureSwitch;
import quasano.GalleryLauncher;
import quasano.GameRecommendDialog;
import quasano.GameRecommendState;
import quasano.HomeDataPreloader;
import quasano.HomeParams;
import quasano.NoNetException;
import quasano.PromotionManager;
import quasano.RecommendDialog;
import quasano.RouteLogger;
import quasano.SessionManager;
import quasano.StartupTaskRunner;
import quasano.StartupTracker;
import quasano.StringUtils;
import quasano.ToastUtils;
import quasano.UriRouter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public abstract class BaseHomeActivity extends BaseActivity {
    /**
     * Time of the last back press that showed the exit toast; starting at zero makes the first
     * press always show it.
     */
    private long lastBackPressTime;
    /**
     * Where the home page was opened from; passed to URI routing and logged in onStop.
     */
    private String fromSource;
    private String routeUrl;
    private String searchUrl;
    /**
     * Loaded once, when the activity object is built.
     */
    private final RecommendConfig.Settings recommendHelper = RecommendConfig.Companion.load();
    private boolean recommendEnabled = true;
    private boolean needsRefresh;
    /**
     * Set in onStart and subtracted in onStop to log how long the page stayed visible.
     */
    private long startTimeMillis;
    private BannerHelper bannerHelper;
    /**
     * Set when a delayed message 1013 is queued, so onPause knows it has something to cancel.
     */
    private boolean pendingDelayedAd;
    /**
     * Marks that onPause cancelled a pending delayed message, so onResume can queue it again.
     */
    private boolean wasPausedByAd;


    /**
     * Drops every message once the activity is finishing or destroyed, then offers it to
     * handleMessage; the switch below acts only when that returns false. A code the switch does
     * not match, such as 1012 or 1013, is therefore acted on only by the subclass.
     */
    private final Handler handler = new Handler(msg -> {
        if (isFinishing() || isDestroyed()) {
            return true;
        }
        if (handleMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            case 1014:
                ActivityRefresher.Companion.refresh();
                break;
            case 1008:
                if (bannerHelper != null) {
                    BannerHelper.show(bannerHelper, (FragmentActivity) this, null, 2, null);
                }
                break;
            case 1009:
                if (isFinishing() || isDestroyed()) {
                    break;
                }
                // Returns early while a recommend dialog is already open, so two dialogs never
                // stack.
                if (RecommendManager.Companion.isDialogShowing()) {
                    return true;
                }
                List<RecommendModel> list = RecommendManager.Companion.getHomeRecommends(this);
                boolean isEmpty = list == null || list.isEmpty();
                if (isEmpty) {
                    return true;
                }
                GameRecommendDialog gameDialogFragment = GameRecommendDialog.Companion.newInstance();
                // Clears the shared showing flag when the dialog goes away, which lets a later
                // 1009 message show it again.
                gameDialogFragment.setOnDismissListener(di -> RecommendManager.Companion.setDialogShowing(false));
                gameDialogFragment.setCallback(new RecommendDialog.Callback() {
                    @Override
                    public void onAction() {

                    }
                });
                gameDialogFragment.setOnItemClickListener(view -> {
                    if (!AppFlavor.isFlavor(AppFlavor.Type.PICKU)) {
                        GameRecommendState.setClicked(true);
                    }

                });

                // The flag is set before show, so a second 1009 arriving in between stops at the
                // check above.
                RecommendManager.Companion.setDialogShowing(true);
                gameDialogFragment.show(getSupportFragmentManager(), "GameFirstPageRecommend");
                break;
            case 1004:
                ConsentConfig builder = new ConsentConfig();
                // The consent check runs off the main thread, and its result is handled on the UI
                // executor because it may show a dialog. When no dialog is needed, account startup
                // begins here and the consent step is marked as handled.
                Task.callInBackground(() -> ConsentDialogHelper.shouldShow((Activity) this, builder)).onSuccess(t -> {
                    boolean shouldShow = t.getResult();
                    if (shouldShow) {
                        ConsentDialogHelper.show((Activity) this, builder);
                    } else {
                        AccountHelper.start();
                        ConsentState.handled = true;
                    }
                    return Unit.INSTANCE;
                }, Task.UI_THREAD_EXECUTOR);
                break;
            default:
                break;
        }
        return true;
    });

    /**
     * Subclass hook called first for every message that reaches a live activity; returning true
     * stops the built-in handling.
     */
    public abstract boolean handleMessage(Message msg);

    protected final Handler getHandler() {
        return handler;
    }

    /**
     * Negative delays are clamped to zero, so a caller passing -5 gets the message at once.
     */
    private void scheduleAdDelay(long delayMillis) {
        if (delayMillis < 0L) delayMillis = 0L;
        pendingDelayedAd = true;
        handler.sendEmptyMessageDelayed(1013, delayMillis);
    }

    private void handleIntentAction(Intent intent) {
        // A null intent or a missing "action" extra dispatches nothing; otherwise the action is
        // passed on with "push" as its source.
        String action = intent == null ? null : intent.getStringExtra("action");
        if (action != null) {
            ActionDispatcher.Companion.dispatch(ActionDispatcher.Companion, this, action, -1, "push", false, 16, null);
        }
    }

    public abstract void initContentView();

    private void setupViews() {

    }

    protected final BannerHelper getBannerHelper() {
        return bannerHelper;
    }

    /**
     * Opens the gallery to pick exactly one image, with the camera entry and cropping turned on,
     * in a four-column grid, and reports the tap.
     */
    protected final void startCutoutPicker() {
        GalleryConfig config = new GalleryConfig.Builder()
                .limit(1)
                .showCameraEnabled(true)
                .resultOperation(new CropResultOperation("cutout", false, 2, null))
                .title("cutout")
                .cropEnabled(true)
                .adContainer(new CutoutAdViewRenderer())
                .adProxy(new CutoutAdViewProxy())
                .operation(new CutoutItemStateProvider())
                .columnCount(4)
                .build();
        GalleryLauncher.open((Activity) this, config);
        EventHelper.report("plus_click_cutout");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Writing null over the saved fragment state leaves super.onCreate no fragments to
        // restore, so each recreation starts with fresh fragments.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        // Runs before super.onCreate, so the session is started and the consent flag reset before
        // the base class sets up.
        initSdks();
        super.onCreate(savedInstanceState);

        initContentView();
        setupViews();
        // These calls all read getIntent(), and their order matters: readFormSource must set
        // fromSource before parseIntentData passes it to the URI router.
        handleGotoCamera();
        readFormSource();
        parseIntentData();
        handleIntentAction(getIntent());

        // Everything in this block runs on a background thread, so getTabTypes and onPreloadDone
        // are called off the main thread.
        Task.callInBackground(() -> {
            preloadNativeAd();
            try {
                initTabs();
            } catch (NoNetException | JSONException e) {
                // Tab refresh failed (e.g. no network); the remaining startup work still runs.
            }
            FilterManager.load(FilterManager.Companion, 0, 1, null);
            long now = System.currentTimeMillis();
            long lastClearTime = CacheReportPrefs.getLastReportTime(this);
            // 60*60*24*1000 is 86,400,000 ms, one day. Because the difference is taken as an
            // absolute value, the report also fires when the clock has moved backwards, for
            // example when the saved time lies a day after now.
            if (Math.abs(now - lastClearTime) >= 60 * 60 * 24 * 1000) {
                EventLogger.logValue("cache_size", CacheUtils.getCacheSize(this), CacheUtils.getDataSize(this));
                CacheReportPrefs.saveReportTime(this);
            }
            if (FeatureSwitch.getInstance().isEnabled()) {
                FeatureInitializer.init();
            }
            HomeDataPreloader.Companion.preload();
            SettingsManager.getInstance().setHomeEntered(true);
            HomeParams.Companion.setPrimaryValue(AppConfig.getPrimaryValue());
            HomeParams.Companion.setSecondaryValue(AppConfig.getSecondaryValue());
            EventHelper.report("app_enter_main");
            return Unit.INSTANCE;
        });
        HomeActivityTracker.Companion.attach(this, 4);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only non-PICKU flavors use this check: recommends stay on unless the current template
        // says they are hidden. With a null template, null is compared to true, which is false, so
        // recommends stay enabled.
        if (!AppFlavor.isFlavor(AppFlavor.Type.PICKU)) {
            TemplateConfig template = TemplateManager.Companion.getInstance().getCurrentConfig();
            setRecommendEnabled(!Intrinsics.areEqual(template == null ? null : Boolean.valueOf(template.isRecommendHidden()), Boolean.valueOf(true)));
        }

        // Queues a single refresh 60,000 ms, one minute, after creation.
        handler.sendEmptyMessageDelayed(1014, 60 * 1000);

    }

    public void clearNeedsRefresh() {
        this.needsRefresh = false;
    }

    /**
     * Called after the home page native ad unit has been looked up; does nothing by default.
     */
    public void onPreloadDone() {
    }

    public void setRecommendEnabled(boolean enabled) {
        recommendEnabled = enabled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start waits CameraApp.FIRST_START_DELAY. onResume sets that shared value to
        // zero, so later starts post the warm-up with no delay.
        handler.postDelayed(BaseHomeActivity::warmUpSdks, CameraApp.FIRST_START_DELAY);
        AdPreloader.getInstance(getApplicationContext()).preload();
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending delayed message so it cannot fire while the page is hidden.
        if (pendingDelayedAd) {
            handler.removeMessages(1013);
            wasPausedByAd = true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppForegroundTracker.onHomeResume();
        if (CameraApp.FIRST_START_DELAY != 0L) {
            CameraApp.FIRST_START_DELAY = 0L;
        }
        ActivityTracker.getInstance().onResume((Activity) this);
        // After such a pause, non-PICKU flavors queue message 1013 again with a 1500 ms delay;
        // otherwise the refresh policy may ask for message 1012 instead.
        if (wasPausedByAd && !AppFlavor.isFlavor(AppFlavor.Type.PICKU)) {
            wasPausedByAd = false;
            scheduleAdDelay(1500L);
        } else if (!AppFlavor.isFlavor(AppFlavor.Type.PICKU) && HomeRefreshPolicy.Companion.shouldRefresh(false)) {
            clearNeedsRefresh();
            handler.sendEmptyMessage(1012);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs the time visible since onStart, tagged with the current fromSource.
        EventLogger.logShow("home_page", fromSource, null,
                null, null, null,
                System.currentTimeMillis() - startTimeMillis,
                null, null, null, null, 1980, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared flags record that the home screen is gone. Removing all callbacks also drops a
        // pending warm-up or the one-minute refresh.
        AppRunState.homeDestroyed = true;
        CameraViewFlags.homeDestroyed = true;
        handler.removeCallbacksAndMessages(null);
        HomeActivityTracker.Companion.detach(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because both readers below take their data from getIntent().
        setIntent(intent);
        readFormSource();
        parseIntentData();

        if (routeUrl != null) {
            RouteLogger.logOpen(this, "home_page", routeUrl);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replaces the source, so the next onStop log reports a return to home.
        fromSource = "back_to_home";

        if (shouldRefreshOnRestart()) {
        }
    }

    /** Checked in onRestart; returns false by default. */
    public boolean shouldRefreshOnRestart() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // When exit recommends are enabled and the list is not empty, a dialog replaces the
        // double-press exit. ClickUtils can swallow a press entirely.
        if (RecommendManager.Companion.isEnabled(RecommendType.TYPE_EXIT_APP)) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            List<RecommendModel> list = RecommendManager.Companion.getExitRecommends(this);
            boolean isEmpty = list == null || list.isEmpty();
            if (!isEmpty) {
                ExitAppDialog exitAppDialogFragment = ExitAppDialog.Companion.newInstance();
                exitAppDialogFragment.setOnExitClickListener(view -> exitAfterBackPress());
                exitAppDialogFragment.show(getSupportFragmentManager(), "ExitAppDialogFragment");
                return;
            }
        }
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. For example, a first press at 10,000 shows the toast; a
        // second at 11,500 comes 1,500 ms later and exits.
        if ((currentTime - lastBackPressTime) > 2000) {
            ToastUtils.showToastRes(this, R.string.cd);
            lastBackPressTime = currentTime;
        } else {
            EventLogger.logClick("back_system", "home_page", null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, 131068, null);
            EventBusHelper.post(new EventBusHelper.Event(3));
            exitAfterBackPress();
        }
    }

    /** Leaves the activity through the default back handling. */
    public void exitAfterBackPress() {
        // Calls the base back handling directly, skipping this class's dialog and double-press
        // checks.
        super.onBackPressed();
    }

    private void initSdks() {
        SessionManager.INSTANCE.init();
        StartupTracker.onHomeCreate();

        // Reset on every create; the 1004 handler sets it back to true when no consent dialog is
        // needed.
        ConsentState.handled = false;
    }

    private void initTabs() throws NoNetException, JSONException {
        // The six default types always come first. getTabTypes must not return null, because
        // isEmpty is called on its result directly.
        List<Integer> types = CollectionUtils.arrayListOf(0, 3, 4, 5, 2, 13);

        List<Integer> list = getTabTypes();
        Collection<Integer> collection = (Collection<Integer>) list;
        boolean isEmpty = collection.isEmpty();
        if (!isEmpty) {
            types.addAll(list);
        }

        PromotionManager.INSTANCE.refresh(this, types);
    }

    private void readFormSource() {
        fromSource = getIntent().getStringExtra("form_source");
        // A launch without "form_source" counts as "startup".
        if (fromSource == null) {
            fromSource = "startup";
        }
    }

    private void parseIntentData() {
        // Both URLs are cleared first, so a new intent without data does not keep the previous
        // intent's values.
        searchUrl = null;
        routeUrl = null;

        Intent intent = getIntent();
        Uri uri = intent == null ? null : intent.getData();
        // An intent without a data URI returns here and leaves extraTabType as it was.
        if (uri == null) {
            return;
        }
        // Every data URI goes to the router. If the router accepts it, that result wins; only an
        // unrouted URI whose path starts with "/search" is kept as searchUrl.
        final boolean isRouteUri = new UriRouter().route(this, uri, fromSource);

        boolean isSearchRoute;

        String path = uri.getPath();
        isSearchRoute = Intrinsics.areEqual(path != null ? StringUtils.startsWith(path, "/search", false, 2, null) : null, true);

        if (isRouteUri) {
            routeUrl = uri.toString();
        } else if (isSearchRoute) {
            searchUrl = uri.toString();
        }

        String tabType = getIntent().getStringExtra("extra_tab_type");
        // The extra is read as a string. When it is absent the value is -1, and a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        extraTabType = tabType == null ? -1 : Integer.parseInt(tabType);
    }

    private int extraTabType = -1;

    /** Extra types refreshed by PromotionManager along with the default ones. */
    public abstract List<Integer> getTabTypes();

    private void preloadNativeAd() {
        AdUnitConfig adConfig = AdUnitConfig.getInstance(getApplicationContext());
        String adUnitId = adConfig.getUnitId("PICKU2_Group_HomePage_Native_001");
        AdFacade.preloadInterstitial(adUnitId, "");
        // Runs on the background startup thread, right after the preload request.
        onPreloadDone();
    }

    private void handleGotoCamera() {
        boolean needGotoCamera = getIntent().getBooleanExtra("gotoCamera", false);
        if (needGotoCamera) {
            CameraLauncher.Companion.launch(CameraLauncher.Companion, this, "home_page", -1, 0, 0, 0, 56, null);
        }
    }


    /**
     * Static, so the method reference posted in onStart holds no activity. It runs on the main
     * thread through the handler, and StartupTaskRunner runs last.
     */
    private static void warmUpSdks() {
        org.adoto.xrg.b.b();
        org.adoto.xrg.b.a();
        com.nox.h.a();
        StartupTaskRunner.getInstance().run();
    }
}
