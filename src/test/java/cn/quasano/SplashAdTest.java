/*
 * Checks the splash with splash ads switched on. setUp marks privacy as agreed, so no consent step
 * interrupts, inits the mediation SDK and sets four config entries, among them the splash and
 * second-ad switches. tearDown puts those entries back to null along with the fill flag.
 * TTAdSdk.setFill chooses between the no-fill and filled runs. runUntil advances the looper in 50
 * ms steps with a short real pause each, and nextScreen reports the class started next, or null
 * when nothing was.
 */
package cn.quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.quasano.photoeditor.R;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.openapi.HulkConfiguration;
import org.lorvaria.mediation.openapi.HulkMediationSdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quasano.AppContext;
import quasano.PrivacyPrefs;

/** The splash with splash ads switched on: no fill goes on to the home, filled ads are shown first. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /**
     * Config file that holds both splash switches set below.
     */
    private static final String SPLASH = "splash_ad_config.prop";

    @Before
    public void setUp() {
        PrivacyPrefs.INSTANCE.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        HulkMediationSdk.init(RuntimeEnvironment.getApplication(), new HulkConfiguration.Builder().build());
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", "1");
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", "true");
        AppContext.putConfig(SPLASH, "splash_ad_enable", "true");
        AppContext.putConfig(SPLASH, "second_ad_enable", "true");
    }

    @After
    public void tearDown() {
        TTAdSdk.setFill(false);
        AppContext.putConfig("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", null);
        AppContext.putConfig("app_context.prop", "juhe_sdk_enable", null);
        AppContext.putConfig(SPLASH, "splash_ad_enable", null);
        AppContext.putConfig(SPLASH, "second_ad_enable", null);
    }

    /** Runs the main looper in small steps, no further than the given time, until done. */
    private static void runUntil(BooleanSupplier done, long maxMillis) {
        // A 3000 ms limit allows at most 60 steps; the loop can end with the condition still
        // false, which the caller's asserts then catch.
        for (long t = 0; t < maxMillis && !done.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null for no start rather than failing, which the filled-ad test needs while an
        // ad is still on screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void noFillGoesOnToTheHomeBeforeTheTimeOut() {
        Activity splash = Robolectric.buildActivity(SplashHulkActivity.class).setup().get();
        // The dual-ad time-out is 4 s: both failures end the splash before it.
        runUntil(splash::isFinishing, 3000);
        // Checked again because runUntil returns quietly when its limit is reached.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void filledAdIsShownThenTheFallbackAndSkipGoesOnToTheHome() {
        TTAdSdk.setFill(true);
        Activity splash = Robolectric.buildActivity(SplashHulkActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.apl);
        // Waits for the primary ad's view to be added to the container apl.
        runUntil(() -> container.getChildCount() > 0, 3000);
        // Exactly one view, the ad, and nothing started yet.
        assertEquals(1, container.getChildCount());
        assertNull(nextScreen(splash));

        // Skipping the primary ad shows the secondary one, loaded meanwhile, as the fallback.
        android.view.View primary = container.getChildAt(0);
        container.findViewById(TTSplashAd.SKIP_ID).performClick();
        // The fallback counts as shown only once the container's first child is a different view
        // from the captured primary.
        runUntil(() -> container.getChildCount() > 0 && container.getChildAt(0) != primary, 2000);
        assertNull(nextScreen(splash));

        // Skipping the fallback leaves no ad to show, so the splash finishes and starts the home.
        container.findViewById(TTSplashAd.SKIP_ID).performClick();
        runUntil(splash::isFinishing, 2000);

        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }
}
