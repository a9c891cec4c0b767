/*
 * Covers app start and the splash's consent flow. The whole cn.quasano package is instrumented so
 * the splash's timing follows the looper clock, which idle advances in whole seconds. Tests start
 * the splash, give it six seconds for the view a6j to appear, then click avf, avx or avn. They
 * then check what the splash starts next and whether it finishes. Consent stored by one start is
 * read by the next within the same test, and the last test builds the home directly to check its
 * pager.
 */
package cn.quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.quasano.photoeditor.R;

import com.belsaren.picku.free.CameraApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import quasano.AppContext;
import quasano.PrivacyPrefs;

/** App start, privacy consent on the splash, and the way on to the home. */
@RunWith(RobolectricTestRunner.class)
// The splash times its consent poll with System.currentTimeMillis: instrumenting its package puts
// that on Robolectric's clock.
@Config(instrumentedPackages = "cn.quasano")
public class SplashHulkActivityTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Activity startSplash() {
        return Robolectric.buildActivity(SplashHulkActivity.class).setup().get();
    }

    @Test
    public void appStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CameraApp);
        // AppContext must hold the very application instance built from the manifest.
        assertEquals(RuntimeEnvironment.getApplication(), AppContext.getContext());
    }

    @Test
    public void firstStartShowsThePrivacyDialog() {
        Activity splash = startSplash();
        // a6j is hidden at first, then visible after 6 s of looper time, with no screen started in
        // between.
        assertEquals(View.GONE, splash.findViewById(R.id.a6j).getVisibility());
        idle(6);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.a6j).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingReachesTheHome() {
        Activity splash = startSplash();
        idle(6);
        splash.findViewById(R.id.avf).performClick();
        // The click on avf hides a6j at once, without idling.
        assertEquals(View.GONE, splash.findViewById(R.id.a6j).getVisibility());
        idle(10);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Agreeing also clears the pending-consent state that later starts read.
        assertTrue(!PrivacyPrefs.INSTANCE.isPrivacyPending(splash));
    }

    @Test
    public void refusingTwiceFinishes() {
        Activity splash = startSplash();
        idle(6);
        splash.findViewById(R.id.avx).performClick();
        // avx doesn't finish the splash; it brings up a6k.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.a6k).getVisibility());
        assertTrue(!splash.isFinishing());
        splash.findViewById(R.id.avn).performClick();
        // avn then finishes the splash, and even after 10 s more nothing has been started.
        assertTrue(splash.isFinishing());
        idle(10);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartWithConsentGoesStraightToTheHome() {
        Activity first = startSplash();
        idle(6);
        first.findViewById(R.id.avf).performClick();
        idle(10);

        // A second splash in the same test sees the consent stored by the first, so a6j stays
        // hidden and the home is started within 1 s.
        Activity splash = startSplash();
        idle(1);
        assertEquals(View.GONE, splash.findViewById(R.id.a6j).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeOpensWithItsPagerAndFirstTab() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.main_view_pager);
        assertNotNull(pager.getAdapter());
        assertTrue(pager.getAdapter().getCount() >= 2);
        assertEquals(0, pager.getCurrentItem());
        home.findViewById(R.id.ll_tab_4).performClick();
        // The click moves the pager at once, with no idling, to its last page.
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
    }
}
