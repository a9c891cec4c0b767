/*
 * Loads one splash unit through SplashUnitAd and checks the gates a load meets before any adapter
 * runs: the total switch, the hourly and daily request caps, and the dropping of sources blocked
 * without a SIM. setUp initialises the SDK, switches mediation on and writes a single-source plan.
 * tearDown resets those entries, the fill switch and all 24 hourly cap entries. load builds the
 * ad, registers a Result listener and polls the main looper until the listener reports a load or a
 * total failure. Because the clock is Robolectric's, idleFor on the main looper moves the caps
 * into the next hour or day.
 */
package org.lorvaria.mediation.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.AdInfo;
import quasano.AdLoadRequest;
import quasano.AdManager2;
import quasano.AdStrategyProvider;
import quasano.AppContext;
import quasano.SplashAdListener;

/** Loading a splash ad through the mediation plan, and the gates a load must pass. */
@RunWith(RobolectricTestRunner.class)
// The request caps count by System.currentTimeMillis: instrumenting their package puts it on
// Robolectric's clock.
@Config(instrumentedPackages = "org.lorvaria.mediation")
public class SplashAdLoadTest {

    /**
     * Both the unit id and the strategy file name are reused as config keys in setUp, tearDown and
     * the tests.
     */
    private static final String UNIT = "PICKU2_Splash_Primary";
    private static final String STRATEGY = "hulk_ad_strategy.prop";

    private Application app;

    /** What the splash's listener heard. */
    private static class Result implements SplashAdListener {
        /**
         * Per-source failures are collected in order. The switch test expects this list to be
         * empty, which shows the refusal came before any source was asked.
         */
        final List<AdError3> sourceErrors = new ArrayList<>();
        AdError3 allFailed;
        SplashUnitAd loaded;

        @Override
        public void onAllFailed(AdError3 error) {
            allFailed = error;
        }

        @Override
        public void onSourceRequest(AdInfo adInfo) {
        }

        @Override
        public void onSourceFailed(AdError3 error, AdInfo adInfo) {
            sourceErrors.add(error);
        }

        @Override
        public void onLoaded(SplashUnitAd ad, boolean isFromCache) {
            loaded = ad;
        }

        /**
         * A load counts as ended on either outcome, and load polls this check.
         */
        boolean done() {
            return allFailed != null || loaded != null;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HulkMediationSdk.init(app, new HulkConfiguration.Builder().build());
        // Both switches are turned on for every test. switchOffRefusesBeforeAnyAdapter overwrites
        // the first one with -1.
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", "1");
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", "true");
        AppContext.putConfig(STRATEGY, UNIT, "pls:887000001:100");
    }

    @After
    public void tearDown() {
        TTAdSdk.setFill(false);
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", null);
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", null);
        AppContext.putConfig(STRATEGY, UNIT, null);
        // Clears every hourly cap key from hour_00 to hour_23. The %02d format pads the hour, so
        // hour 7 becomes hour_07.
        for (int hour = 0; hour < 24; hour++) {
            AppContext.putConfig("a_r_l_c.prop", String.format("hour_%02d", hour), null);
        }
    }

    private Result load() {
        Result result = new Result();
        // SplashLoadOptions is built with the full-screen ad type and the value 3000 before the ad
        // is made.
        SplashUnitAd ad = new SplashUnitAd(app, UNIT, "", new SplashLoadOptions.a(quasano.AdType.TYPE_FULL_SCREEN).a(3000).a());
        ad.a(result);
        ad.f();
        // Polls at most 300 rounds of looper idle plus a 10 ms sleep.
        for (int i = 0; i < 300 && !result.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This load asserts the end itself, so a stalled load fails here with a message instead of
        // later on a null field.
        assertTrue("the load ended", result.done());
        return result;
    }

    @Test
    public void noFillReachesTheFailurePath() {
        Result result = load();
        assertNull(result.loaded);
        assertEquals(AdErrorCode.NETWORK_NO_FILL.code, result.allFailed.code);
        // The detail string of the total failure is compared exactly.
        assertEquals("pl:20001", result.allFailed.detail);
    }

    @Test
    public void fillGivesTheAdapterAd() {
        TTAdSdk.setFill(true);
        Result result = load();
        assertNull(result.allFailed);
        assertTrue(result.loaded.e());
        assertNotNull(result.loaded.getLoadedAd().splashAd);
        assertEquals("pl", result.loaded.getLoadedAd().getSourceTag());
        FrameLayout container = new FrameLayout(app);
        // After the call with the container, exactly one child view must be in it.
        result.loaded.a(container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void switchOffRefusesBeforeAnyAdapter() {
        // A value of -1 in the total switch must stop the load before any source is asked, even
        // with fill on.
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", "-1");
        TTAdSdk.setFill(true);
        Result result = load();
        assertEquals(AdErrorCode.AD_SWITCH_OFF.code, result.allFailed.code);
        assertTrue(result.sourceErrors.isEmpty());
        assertNull(result.loaded);
    }

    @Test
    public void hourlyCapRefusesUntilTheNextHour() {
        for (int hour = 0; hour < 24; hour++) {
            // Every hour gets a cap of 2, so the test holds whatever hour the clock starts in.
            AppContext.putConfig("a_r_l_c.prop", String.format("hour_%02d", hour), "2");
        }
        assertEquals(AdErrorCode.NETWORK_NO_FILL.code, load().allFailed.code);
        assertEquals(AdErrorCode.NETWORK_NO_FILL.code, load().allFailed.code);
        // The first two loads pass the cap and reach the no-fill source. The third in the same
        // hour is refused with REQUEST_LIMITED.
        assertEquals(AdErrorCode.REQUEST_LIMITED.code, load().allFailed.code);
        // Moving the looper clock one hour ahead puts the next load in a new hourly window, so it
        // reaches the source again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(AdErrorCode.NETWORK_NO_FILL.code, load().allFailed.code);
    }

    @Test
    public void dailyCapRefusesUntilTheNextDay() {
        // The four checks, with i from 1 to 4, stay in bounds. The fifth is out, so this scene's
        // count is exhausted after four calls in a day.
        for (int i = 1; i < 5; i++) {
            assertFalse(DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG));
        }
        assertTrue(DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG));
        // A 24-hour jump on the same clock reaches the next day, and the count starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        assertFalse(DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG));
    }

    @Test
    public void sourceBlockedWithoutSimIsDropped() {
        // With the SIM reported absent, the pls source is expected to drop out of the plan.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        AppContext.putConfig(STRATEGY, UNIT, "pls:887000001:100,xx:42:50");
        AdLoadRequest request = AdManager2.getInstance(app).buildLoadRequest(UNIT, AdStrategyProvider.TYPE_SPLASH);
        // A null from checkRequest lets the request pass. The first group of the first plan level
        // then holds only the other source, with placement 42.
        assertNull(AdManager2.getInstance(app).checkRequest(request, "test"));
        List<AdInfo> sources = request.getAdPlan().get(0).get(0).getAdList();
        assertEquals(1, sources.size());
        assertEquals("42", sources.get(0).getPlacementId());

        // When the SIM-blocked source is the only one, dropping it empties the strategy and the
        // load fails with STRATEGY_EMPTY.
        AppContext.putConfig(STRATEGY, UNIT, "pls:887000001:100");
        assertEquals(AdErrorCode.STRATEGY_EMPTY.code, load().allFailed.code);
    }
}
