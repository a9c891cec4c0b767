/*
 * Drives the home's exit interstitial end to end, and checks the interstitial controller's load
 * callback on its own. Each test starts from setUp's SDK init and ad switches. Loads are given
 * time through waitFor, which alternates main-looper idling with short real sleeps. tearDown
 * resets the fill flag, clears the switches and empties the interstitial cache, so no cached ad
 * carries into the next test. With BDAdConfig.setFill(true), the preload leaves an ad cached under
 * UNIT, and a double back press shows it before the home finishes; without fill, UNIT ends up
 * exhausted and the home simply finishes.
 */
package cn.quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.baidu.mobads.sdk.api.BDAdConfig;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.openapi.HulkConfiguration;
import org.lorvaria.mediation.openapi.HulkMediationSdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quasano.AdItem;
import quasano.AdRequest;
import quasano.AdError2;
import quasano.AdErrorCode;
import quasano.AppContext;
import quasano.InterstitialAd;
import quasano.InterstitialAdImpl;
import quasano.InterstitialCache;
import quasano.InterstitialController;
import quasano.InterstitialLoadCallback;

/** The home's exit interstitial, and the interstitial loader it is preloaded through. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdTest {

    /**
     * Placement id under which the home's preload stores its ad; the cache map is keyed by it, and
     * isExhausted is asked about it.
     */
    private static final String UNIT = "bbpt_Exit_App_Inter_VC16";

    @Before
    public void setUp() {
        // Inits the mediation SDK with a default configuration before any activity is built, so it
        // is in place when startHome's setup begins loading.
        HulkMediationSdk.init(RuntimeEnvironment.getApplication(), new HulkConfiguration.Builder().build());
        // Turns ad loading on through two config entries; tearDown puts null back for both, so
        // other tests don't inherit them.
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", "1");
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", "true");
    }

    @After
    public void tearDown() {
        // Without this, a test that called setFill(true) would leave the network filling for the
        // tests after it.
        BDAdConfig.setFill(false);
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", null);
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", null);
        // Emptying the map drops any ad loaded in this test, so the next test again starts with
        // nothing cached under UNIT.
        InterstitialCache.getInstance().adMap.clear();
    }

    /** Runs the main looper until the condition holds (the stand-in networks answer on their own thread). */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        // At most 300 rounds, each 100 ms of looper time plus 10 ms of real sleep: up to 30 s on
        // the looper clock and about 3 s of wall time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // BooleanSupplier callers can't take a checked exception here, so an interrupt
                // becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static MainActivity startHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Two presses 500 ms of looper time apart make the exiting pair; the final idle runs whatever
     * the second press posted before the caller checks.
     */
    private static void doubleBack(MainActivity home) {
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitWithNoFillFinishesTheHome() {
        MainActivity home = startHome();
        // The condition never holds, so all 300 rounds run, giving the no-fill load its full time
        // before the cache is checked.
        waitFor(() -> false);
        assertTrue(InterstitialCache.getInstance().isExhausted(UNIT));
        doubleBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitWithALoadedAdShowsItThenFinishes() {
        BDAdConfig.setFill(true);
        MainActivity home = startHome();
        waitFor(() -> !InterstitialCache.getInstance().isExhausted(UNIT));
        List<AdItem> cached = InterstitialCache.getInstance().adMap.get(UNIT);
        // The first cached item is the preloaded ad; the cast reaches the wrapped network ad so
        // its displayed state can be read.
        InterstitialAdImpl ad = (InterstitialAdImpl) cached.get(0);
        assertFalse(ad.getWrappedAd().getLoadedAd().isAdDisplayed());
        assertFalse(home.isFinishing());

        doubleBack(home);

        // The exit displays the ad and finishes the home, and taking the ad out of the cache
        // leaves UNIT exhausted again.
        assertTrue(ad.getWrappedAd().getLoadedAd().isAdDisplayed());
        // The ad came from the network that setFill(true) made fill.
        assertEquals("bd", ad.getWrappedAd().getSourceTag());
        assertTrue(home.isFinishing());
        assertTrue(InterstitialCache.getInstance().isExhausted(UNIT));
    }

    @Test
    public void aLoadedInterstitialShownWithoutAViewBinderIsDisplayed() {
        BDAdConfig.setFill(true);
        startHome();
        waitFor(() -> !InterstitialCache.getInstance().isExhausted(UNIT));
        InterstitialAdImpl ad = (InterstitialAdImpl) InterstitialCache.getInstance().adMap.get(UNIT).get(0);
        // A null view binder still leads to the ad being displayed.
        ad.show(null);
        assertTrue(ad.getWrappedAd().getLoadedAd().isAdDisplayed());
    }

    /** What an interstitial load reported. */
    private static class Loaded implements InterstitialLoadCallback {
        /**
         * Counted rather than flagged, so a second failure report for one load shows up in the
         * assert.
         */
        int failures;
        AdError2 error;
        InterstitialAd ad;

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoadFailed(AdError2 error) {
            failures++;
            this.error = error;
        }
    }

    @Test
    public void interstitialNoFillReachesTheCallbackOnce() {
        Loaded result = new Loaded();
        // Loads through the controller directly, with no activity involved, for the placement that
        // has no fill.
        new InterstitialController(RuntimeEnvironment.getApplication(),
                new AdRequest.RequestBuilder2("exit", UNIT, "").build()).load(result);
        waitFor(() -> result.failures > 0);
        // A further 10 s of looper time lets any later time-out or repeated report arrive before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, result.failures);
        assertEquals(AdErrorCode.NETWORK_NO_FILL.code, result.error.code);
        assertNull(result.ad);
    }

    @Test
    public void interstitialWithoutPlacementFailsAtOnce() {
        Loaded result = new Loaded();
        // An empty placement id fails inside load itself: the asserts follow with no looper
        // idling, and the code is -1 rather than the network no-fill code.
        new InterstitialController(RuntimeEnvironment.getApplication(),
                new AdRequest.RequestBuilder2("exit", "", "").build()).load(result);
        assertEquals(1, result.failures);
        assertEquals("-1", result.error.code);
    }
}
