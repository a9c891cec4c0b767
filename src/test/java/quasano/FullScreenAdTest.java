package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.fennomex.camera.lite.ad.RewardAdLoader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.openapi.HulkConfiguration;
import org.lorvaria.mediation.openapi.HulkMediationSdk;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Full-screen (rewarded video) ads loaded through the full-screen loader and its preload. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    private static final String UNIT = "PICKU2_Test_FullScreen";

    @Before
    public void setUp() {
        HulkMediationSdk.init(RuntimeEnvironment.getApplication(), new HulkConfiguration.Builder().build());
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", "1");
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", "true");
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, "bdr:7000002:100");
    }

    @After
    public void tearDown() {
        BDAdConfig.setFill(false);
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", null);
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", null);
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, null);
        FullScreenCache.getInstance().adMap.clear();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void preloadPutsTheLoadedAdInTheCache() {
        BDAdConfig.setFill(true);
        AdFacade.preloadFullScreen("unlock", UNIT);
        waitFor(() -> AdFacade.hasAd(UNIT));
        assertTrue(AdFacade.isReady(UNIT));
        FullScreenAd ad = (FullScreenAd) FullScreenCache.getInstance().pollValidAd(UNIT);
        assertEquals(UNIT, ad.getPlacementId());
        assertTrue(ad.isValid());
    }

    /** What an unlock's rewarded video reported, in order. */
    private static class Events implements RewardAdLoader.Listener {
        final StringBuilder log = new StringBuilder();

        @Override
        public void onAdClicked() {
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

    @Test
    public void unlockVideoIsShownAndRewards() {
        BDAdConfig.setFill(true);
        Events events = new Events();
        RewardAdLoader loader = RewardAdLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.setListener(events);
        loader.load(UNIT);
        waitFor(() -> events.log.indexOf("closed") >= 0);
        assertTrue(events.log.toString(), events.log.indexOf("shown") >= 0);
        assertTrue(events.log.toString(), events.log.indexOf("rewarded") >= 0);
        assertTrue(events.log.toString(), events.log.indexOf("failed") < 0);
    }

    @Test
    public void unlockWithNoFillFailsOnce() {
        Events events = new Events();
        RewardAdLoader loader = RewardAdLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.setListener(events);
        loader.load(UNIT);
        waitFor(() -> events.log.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("failed ", events.log.toString());
    }

    @Test
    public void noFillReachesTheCallbackOnce() {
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
        waitFor(() -> failures[0] > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, failures[0]);
        assertNull(loaded[0]);
        assertFalse(AdFacade.hasAd(UNIT));
    }
}
