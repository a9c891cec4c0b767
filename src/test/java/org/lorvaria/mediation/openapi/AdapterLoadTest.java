/*
 * Drives single interstitial, reward and native units through AdLoadWorker and checks the outcome
 * each listener ends with. Each test sets a per-network fill switch, and load writes a strategy
 * entry for the one unit. load then polls the main looper until a holder or a final error arrives.
 * tearDown turns all three fill switches off and resets the strategy entry, so no test depends on
 * the state an earlier one left.
 */
package org.lorvaria.mediation.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.core.BaseAdOptions;
import org.lorvaria.mediation.core.base.BaseAdParameter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quasano.AdError3;
import quasano.AdErrorCode;
import quasano.AdHolder;
import quasano.AdInfo;
import quasano.AdLoadListener3;
import quasano.AdLoadWorker;
import quasano.AdManager2;
import quasano.AdStrategyProvider;
import quasano.AppContext;
import quasano.NativeViewHolder;

/** Interstitial, rewarded and native units loaded through the registered Baidu, Pangle and GroMore adapters. */
@RunWith(RobolectricTestRunner.class)
public class AdapterLoadTest {

    /**
     * One id serves as the unit id, the position id and the key of the strategy entry in every
     * request.
     */
    private static final String UNIT = "PICKU2_Test_Unit";

    private Application app;
    /**
     * These are the two outcomes load waits for. JUnit makes a new instance for each test, so both
     * start null.
     */
    private AdHolder loaded;
    private AdError3 finalError;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The SDK is initialised before every test, ahead of any load.
        HulkMediationSdk.init(app, new HulkConfiguration.Builder().build());
    }

    @After
    public void tearDown() {
        BDAdConfig.setFill(false);
        TTAdSdk.setFill(false);
        GMMediationAdSdk.setFill(false);
        // Resets the unit's strategy entry to null after each test.
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, null);
    }

    private void load(String plan, AdStrategyProvider type) {
        // The plan is written before buildLoadRequest runs further down, so it is in place when
        // the request is built.
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, plan);
        BaseAdParameter param = new BaseAdParameter();
        param.unitId = UNIT;
        param.adPositionId = UNIT;
        // The timeout comes from a fresh parameter that the test never sets.
        AdLoadWorker worker = new AdLoadWorker(app, new BaseAdOptions(param.timeout), param, type);
        worker.setListener(new AdLoadListener3() {
            @Override
            public void onAdLoaded(AdHolder holder, boolean isBidding) {
                loaded = holder;
            }

            @Override
            public void onAdFailed(AdError3 error, AdInfo adInfo, boolean isFinal) {
                // Only the final failure is kept. Per-source failures pass through, so a non-null
                // finalError marks the end of the whole load.
                if (isFinal) {
                    finalError = error;
                }
            }

            @Override
            public void onAdSkipped(AdInfo adInfo) {
            }
        });
        worker.load(AdManager2.getInstance(app).buildLoadRequest(UNIT, type), false);
        // Polls at most 300 times, running main-looper tasks and sleeping 10 ms each, so a silent
        // load stops after about 3 seconds plus looper time. The test's asserts then meet a null
        // field.
        for (int i = 0; i < 300 && loaded == null && finalError == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void baiduInterstitialNoFillEndsTheLoad() {
        load("bde1:7000001:100", AdStrategyProvider.TYPE_INTERSTITIAL);
        // With no fill switch set, the load must end with a final no-fill error.
        assertEquals(AdErrorCode.NETWORK_NO_FILL.code, finalError.code);
    }

    @Test
    public void baiduInterstitialFillGivesAHolder() {
        BDAdConfig.setFill(true);
        load("bde1:7000001:100", AdStrategyProvider.TYPE_INTERSTITIAL);
        assertNotNull(loaded.interstitialAd);
        // The holder's source tag shows which adapter produced it.
        assertEquals("bd", loaded.getSourceTag());
        assertTrue(loaded.isAdLoaded());
    }

    @Test
    public void pangleRewardIsGrantedOnlyAtTheVideosEnd() {
        Robolectric.buildActivity(Activity.class).setup();
        TTAdSdk.setFill(true);
        load("plr:9000002:100", AdStrategyProvider.TYPE_REWARD);
        // Right after showAd with a null argument, no reward item exists yet.
        loaded.showAd(null);
        assertNull(loaded.rewardAd.getRewardItem());
        // Moving the main looper on 15 seconds lets playback finish, after which a reward amount
        // of 1 is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, loaded.rewardAd.getRewardItem().rewardAmount);
    }

    @Test
    public void pangleNativeFillGivesANativeAd() {
        TTAdSdk.setFill(true);
        load("plf:9000001:100", AdStrategyProvider.TYPE_NATIVE);
        assertNotNull(loaded.nativeAd);
        assertEquals("pl", loaded.getSourceTag());
    }

    @Test
    public void baiduNativeFillRendersIntoTheContainer() {
        Robolectric.buildActivity(Activity.class).setup();
        BDAdConfig.setFill(true);
        load("bdnef:7000003:100", AdStrategyProvider.TYPE_NATIVE);
        FrameLayout container = new FrameLayout(app);
        // prepare with an empty list must still add exactly one child view and record an
        // impression.
        loaded.nativeAd.prepare(new NativeViewHolder(container), java.util.Collections.emptyList());
        assertEquals(1, container.getChildCount());
        assertTrue(loaded.nativeAd.isRecordedImpression());
    }

    @Test
    public void groMoreInterstitialLoadsOnTheShownActivity() {
        Robolectric.buildActivity(Activity.class).setup();
        // With the fill switch left off, this source's final error is AD_LOAD_FAIL rather than the
        // no-fill code that the first test expects.
        load("gm1:102000001:100", AdStrategyProvider.TYPE_INTERSTITIAL);
        assertEquals(AdErrorCode.AD_LOAD_FAIL.code, finalError.code);
    }

    @Test
    public void groMoreDrawFillGivesItsTexts() {
        Robolectric.buildActivity(Activity.class).setup();
        GMMediationAdSdk.setFill(true);
        load("gmd:102000002:100", AdStrategyProvider.TYPE_NATIVE);
        // The expected title repeats the middle field of the plan string.
        assertEquals("Ad 102000002", loaded.nativeAd.getTitle());
        assertEquals("gm", loaded.getSourceTag());
    }

    @Test
    public void unregisteredSourceFailsAsAdapterNotFound() {
        // A source tag with no registered adapter fails the whole load with
        // NATIVE_ADAPTER_NOT_FOUND.
        load("zz:1:100", AdStrategyProvider.TYPE_INTERSTITIAL);
        assertEquals(AdErrorCode.NATIVE_ADAPTER_NOT_FOUND.code, finalError.code);
    }
}
