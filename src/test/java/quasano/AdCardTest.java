/*
 * Loads native ads for one card unit, through BannerController or through the AdLoader preload
 * path, and checks how the card views show and close them. setUp initialises the SDK, creates an
 * activity, switches mediation on and writes a plan. tearDown resets the fill switches and config
 * entries, including the close-button setting, and empties the banner cache so that a cached ad
 * cannot reach the next test. load starts a BannerController request and polls the main looper
 * until an ad or the first failure arrives.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fennomex.camera.lite.ad.AdLoader;
import com.fennomex.camera.lite.ad.R;
import com.fennomex.camera.lite.ad.widget.CardAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.openapi.HulkConfiguration;
import org.lorvaria.mediation.openapi.HulkMediationSdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Native ads loaded through the banner loader, shown in an ad card and closed. */
@RunWith(RobolectricTestRunner.class)
public class AdCardTest {

    private static final String UNIT = "PICKU2_Test_Card";

    private Activity activity;
    private NativeAd loaded;
    /**
     * Every onAdLoadFailed call is counted, so noFillReachesTheCallbackOnce can prove a single
     * call. error keeps the last one.
     */
    private int failures;
    private AdError2 error;

    @Before
    public void setUp() {
        HulkMediationSdk.init(RuntimeEnvironment.getApplication(), new HulkConfiguration.Builder().build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", "1");
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", "true");
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, "gmd:102000002:100");
    }

    @After
    public void tearDown() {
        GMMediationAdSdk.setFill(false);
        TTAdSdk.setFill(false);
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", null);
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", null);
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, null);
        AppContext.putConfig("hulk_ad_settings.prop", "need_close_ad", null);
        // The cache is reached through getInstance, outside the test instance, so it is emptied
        // after each test.
        BannerCache.getInstance().adMap.clear();
    }

    private void load() {
        new BannerController(activity, new AdRequest.RequestBuilder2("card", UNIT, "").build())
                .load(new BannerLoadCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        loaded = ad;
                    }

                    @Override
                    public void onAdLoadFailed(AdError2 e) {
                        failures++;
                        error = e;
                    }
                });
        // Stops on the first ad or the first failure, after at most 300 rounds of 10 ms.
        for (int i = 0; i < 300 && loaded == null && failures == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void cardShowsTheAdAndItsCloseButtonRemovesIt() {
        GMMediationAdSdk.setFill(true);
        load();
        // If no ad loaded, the message shows the failure that came instead.
        assertNotNull(String.valueOf(error), loaded);
        FrameLayout parent = new FrameLayout(activity);
        LargeShortAdCardView card = new LargeShortAdCardView(activity);
        parent.addView(card);
        int[] closed = {0};
        // Close events are counted in a one-element array, because the lambda can capture only
        // effectively final locals.
        card.setAdListener(() -> closed[0]++);
        card.setAd(new CardAd(loaded), 0);

        assertEquals("Ad 102000002", ((TextView) card.findViewById(R.id.card_title)).getText().toString());
        // The network's own rendering may word the call to action more fully.
        String cta = ((TextView) card.findViewById(R.id.card_footer_btn)).getText().toString();
        // The button text must start with the ad's own call to action, and that call to action
        // must not be empty, so an empty string cannot pass the prefix check.
        assertTrue(cta, !loaded.getCallToAction().isEmpty() && cta.startsWith(loaded.getCallToAction()));
        View close = card.findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, close.getVisibility());

        // One click on close must remove the card from its parent, call the listener once and
        // leave the ad invalid.
        close.performClick();

        assertEquals(0, parent.getChildCount());
        assertEquals(1, closed[0]);
        assertFalse(loaded.isValid());
    }

    @Test
    public void pangleFilledCardShowsTheAdsTexts() {
        TTAdSdk.setFill(true);
        // Replaces the plan from setUp with a single source on the other network before loading.
        AppContext.putConfig("hulk_ad_strategy.prop", UNIT, "plf:9000001:100");
        load();
        LargeShortAdCardView card = new LargeShortAdCardView(activity);
        card.setAd(new CardAd(loaded), 0);

        assertEquals("Ad 9000001", ((TextView) card.findViewById(R.id.card_title)).getText().toString());
        // Both the title and the content view show the same text, which repeats the plan's middle
        // field.
        assertEquals("Ad 9000001", ((TextView) card.findViewById(R.id.card_content)).getText().toString());
    }

    @Test
    public void preloadedAdIsShownInTheScreensContainer() {
        GMMediationAdSdk.setFill(true);
        AdLoader.preload(UNIT);
        // Waits up to 300 rounds for the preloaded ad to be reported ready.
        for (int i = 0; i < 300 && !AdFacade.hasAd(UNIT); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        FrameLayout container = new FrameLayout(activity);
        // With an ad already ready, load puts a large card into the container at once, with no
        // polling, and uses up the ad so hasAd turns false.
        new AdLoader(activity, 62, UNIT, AdLoader.Style.SHOT_LARGE, container).load();

        assertTrue(container.getChildAt(0) instanceof LargeShortAdCardView);
        assertEquals("Ad 102000002", ((TextView) container.findViewById(R.id.card_title)).getText().toString());
        assertFalse(AdFacade.hasAd(UNIT));
    }

    @Test
    public void closeSwitchOffHidesTheCloseButton() {
        GMMediationAdSdk.setFill(true);
        // Setting need_close_ad to 0 must leave the close button GONE on the small card.
        AppContext.putConfig("hulk_ad_settings.prop", "need_close_ad", "0");
        load();
        assertNotNull(loaded);
        SmallShortAdCardView card = new SmallShortAdCardView(activity);
        card.setAd(new CardAd(loaded), 1);
        assertEquals(View.GONE, card.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void noFillReachesTheCallbackOnce() {
        load();
        // After the first failure ends the loop, ten more looper seconds pass, so any late second
        // callback would push failures above 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, failures);
        assertEquals(AdErrorCode.AD_LOAD_FAIL.code, error.code);
        assertNull(loaded);
    }
}
