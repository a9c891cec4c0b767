/*
 * Calls MainNavigator's two openers from a plain activity and reads back the intents they record.
 * openMainActivity targets MainActivity with its source under form_source, and its boolean picks
 * the flags: false gives CLEAR_TOP, true gives NEW_TASK with CLEAR_TASK. openSplashActivity
 * targets SplashHulkActivity and carries its boolean as extra_arg1.
 */
package com.belsaren.picku.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.quasano.MainActivity;
import cn.quasano.SplashHulkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening the home and the splash from another screen. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigatorTest {

    @Test
    public void opensHomeWithItsSourceAndSplashWithItsEntryFlag() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        MainNavigator.INSTANCE.openMainActivity(from, false, "settings");
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("settings", home.getStringExtra("form_source"));
        // getFlags is compared whole, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        MainNavigator.INSTANCE.openMainActivity(from, true, "push");
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(from).getNextStartedActivity().getFlags());

        MainNavigator.INSTANCE.openSplashActivity(from, true);
        Intent splash = shadowOf(from).getNextStartedActivity();
        assertEquals(SplashHulkActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("extra_arg1", false));
    }
}
