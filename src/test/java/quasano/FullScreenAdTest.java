/*
 * Loads full-screen rewarded video ads through AdFacade's preload, RewardAdLoader and
 * FullScreenLoaderImpl, and through the share page's watermark removal, under configuration
 * written with AppContext.putConfig. setUp initialises the mediation SDK, turns on the switches
 * and gives UNIT a strategy, while each test decides with BDAdConfig.setFill whether the ad
 * network returns an ad. Results arrive on the main looper, so tests wait with MainLooper.waitFor
 * and then advance the simulated clock with idleFor. tearDown puts every setting back and empties
 * the ad cache so no ad or strategy carries into the next test.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.fennomex.camera.lite.ad.RewardAdLoader;

import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;

/** Full-screen (rewarded video) ads loaded through the full-screen loader and its preload. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    /**
     * The placement all loader tests use; SHARE_UNIT only gets a strategy inside the watermark
     * test.
     */
    private static final String UNIT = "PICKU2_Test_FullScreen";
    private static final String SHARE_UNIT = "PickU2_ResSave_Rewarded";

    @Before
    public void setUp() {
        HulkMediationSdk.init(RuntimeEnvironment.getApplication(), new HulkConfiguration.Builder().build());
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", "1");
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", "true");
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, "bdr:7000002:100");
    }

    @After
    public void tearDown() {
        // Turning fill off again means tests that never call setFill(true) get no ad.
        BDAdConfig.setFill(false);
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", null);
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", null);
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, null);
        AppContext.putConfig("hulk_ad_strategy.prop", SHARE_UNIT, null);
        // An ad left cached by one test would otherwise make hasAd or isReady true in the next.
        FullScreenCache.getInstance().adMap.clear();
    }

    @Test
    public void preloadPutsTheLoadedAdInTheCache() throws InterruptedException {
        BDAdConfig.setFill(true);
        // The preload returns before the ad arrives, so the test waits up to 3 seconds for the ad
        // to appear under UNIT.
        AdFacade.preloadFullScreen("unlock", UNIT);
        MainLooper.waitFor(() -> AdFacade.hasAd(UNIT), 3_000);
        assertTrue(AdFacade.isReady(UNIT));
        // The polled ad must belong to UNIT and still be valid.
        FullScreenAd ad = (FullScreenAd) FullScreenCache.getInstance().pollValidAd(UNIT);
        assertEquals(UNIT, ad.getPlacementId());
        assertTrue(ad.isValid());
    }

    /** What an unlock's rewarded video reported, in order. */
    private static class Events implements RewardAdLoader.Listener {
        /**
         * Each event appends its word and a space, so a whole sequence compares as one string such
         * as "shown rewarded closed ".
         */
        final StringBuilder log = new StringBuilder();

        @Override
        public void onAdClicked() {
            log.append("clicked ");
        }

        @Override
        public void onError(AdError2 error) {
            log.append("error ");
        }

        @Override
        public void onLoadFailed(AdError2 error) {
            log.append("failed ");
        }

        @Override
        public void onAdClosed() {
            log.append("closed ");
        }

        @Override
        public void onAdShown() {
            log.append("shown ");
        }

        @Override
        public void onRewarded() {
            log.append("rewarded ");
        }
    }

    /**
     * The share page's "remove watermark": a video closed before its network reports the reward
     * grants nothing; one played to its end removes the watermark, once.
     */
    @Test
    public void watermarkGoesOnlyWhenTheNetworkRewards() throws InterruptedException {
        BDAdConfig.setFill(true);
        AppContext.putConfig("hulk_ad_strategy.prop", SHARE_UNIT, "bdr:7000002:100");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePresenter presenter = new SharePresenter(activity, "saved.jpg", null, false, SharePresenter.BottomType.AD);
        int[] removals = {0};
        presenter.setOnWatermarkRemoved(() -> removals[0]++);

        // Showing the video opens a dialog, so the test waits for one to be showing.
        presenter.requestRemoveWatermark(true, SHARE_UNIT);
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 3_000);
        Dialog closedEarly = ShadowDialog.getLatestDialog();
        // Closing after 5 simulated seconds must grant nothing, even after 30 more seconds, so the
        // reward has to arrive later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        closedEarly.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(presenter.isWatermarkRemoved());

        presenter.requestRemoveWatermark(true, SHARE_UNIT);
        // Waiting for a different showing dialog ensures the second request opened its own video
        // and not the closed one.
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != closedEarly
                && ShadowDialog.getLatestDialog().isShowing(), 3_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After 15 simulated seconds the reward has already removed the watermark, before the
        // dialog is closed.
        assertTrue(presenter.isWatermarkRemoved());
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second video reached the callback, and only once.
        assertEquals(1, removals[0]);
    }

    @Test
    public void anUnlockVideoReportsItsShowAndRewardButNoClick() throws InterruptedException {
        BDAdConfig.setFill(true);
        Events events = new Events();
        RewardAdLoader loader = RewardAdLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.setListener(events);
        loader.load(UNIT);
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 3_000);
        // Fifteen simulated seconds let the video report its reward before it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Events must arrive in exactly this order with nothing in between; the next check states
        // that no click was reported.
        assertEquals("shown rewarded closed ", events.log.toString());
        assertFalse(events.log.toString().contains("clicked"));
    }

    @Test
    public void unlockWithNoFillFailsOnce() throws InterruptedException {
        Events events = new Events();
        RewardAdLoader loader = RewardAdLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.setListener(events);
        loader.load(UNIT);
        // Waits for the first event, then idles ten more seconds so a repeated failure or any
        // other late event would also be logged.
        MainLooper.waitFor(() -> events.log.length() > 0, 3_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("failed ", events.log.toString());
    }

    @Test
    public void aLoaderLoadsAgainAfterTheAdItGaveWasDestroyed() throws InterruptedException {
        BDAdConfig.setFill(true);
        List<FullScreenAd> loaded = new ArrayList<>();
        FullScreenLoaderImpl loader = new FullScreenLoaderImpl(RuntimeEnvironment.getApplication());
        loader.setListener(new FullScreenLoadCallback() {
            @Override
            public void onAdLoaded(FullScreenAd ad) {
                loaded.add(ad);
            }

            @Override
            public void onAdLoadFailed(AdError2 error) {
            }
        });
        // The same request is loaded twice; the second load only counts once a second ad has
        // arrived within 3 seconds of destroying the first.
        AdRequest request = new AdRequest.RequestBuilder2("unlock", UNIT, "").build();
        loader.load(request);
        MainLooper.waitFor(() -> loaded.size() == 1, 3_000);
        loaded.get(0).destroy();
        loader.load(request);
        MainLooper.waitFor(() -> loaded.size() == 2, 3_000);
    }

    @Test
    public void noFillReachesTheCallbackOnce() throws InterruptedException {
        int[] failures = {0};
        FullScreenAd[] loaded = {null};
        FullScreenLoaderImpl loader = new FullScreenLoaderImpl(RuntimeEnvironment.getApplication());
        loader.setListener(new FullScreenLoadCallback() {
            @Override
            public void onAdLoaded(FullScreenAd ad) {
                loaded[0] = ad;
            }

            @Override
            public void onAdLoadFailed(AdError2 error) {
                failures[0]++;
            }
        });
        loader.load(new AdRequest.RequestBuilder2("unlock", UNIT, "").build());
        // After the first failure, ten more simulated seconds give any duplicate time to arrive
        // before the count is checked.
        MainLooper.waitFor(() -> failures[0] > 0, 3_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, failures[0]);
        assertNull(loaded[0]);
        // A failed load must leave nothing cached under UNIT.
        assertFalse(AdFacade.hasAd(UNIT));
    }
}
