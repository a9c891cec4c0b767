/*
 * Exercises the home and the screens around it: tab switching in the home's ViewPager, routing by
 * intent extras, the double-back exit with no exit ad, the camera home and the splash-ad screen.
 * Screens are built with Robolectric.buildActivity and given looper time through idle. Where a
 * screen starts another, nextScreen takes the next started intent and resolves it through the
 * package manager. That way explicit intents and link intents are both named by the activity class
 * they land on. Each read takes the intent off the shadow's queue, so repeated reads see
 * successive starts.
 */
package cn.quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.quasano.photoeditor.R;

import com.abc.camera.view.CameraFragment;
import com.belsaren.picku.free.activity.CommonSplashAdActivity;
import com.belsaren.picku.free.template.TemplateHomeFragment;
import com.fennomex.camera.lite.utils.JsonUtils;
import com.fennomex.camera.lite.utils.SettingsManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import quasano.DiscoverFragment;
import quasano.FragmentListPagerAdapter;
import quasano.MainLooper;
import quasano.MineFragment;
import quasano.SetupActivity;
import quasano.SettingsActivity;

/** The tabbed home's tabs, extras and exit; the camera home; the splash-ad screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task that comes due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MainActivity startHome(Intent intent) {
        // With the phone-state permission granted, the first start asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A second of looper time lets work the home posts at start run before the test inspects
        // it.
        idle(1000);
        return home;
    }

    private static Intent homeIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The screen an intent started by the activity lands on, explicit or through its link. */
    private static String nextScreen(Activity activity) {
        // Takes the oldest recorded start off the queue, so a second call sees the next one; the
        // assert makes a missing start fail here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // Resolving rather than reading getComponent also covers intents that carry only a link;
        // null means no activity in the manifest takes it.
        ComponentName target = next.resolveActivity(activity.getPackageManager());
        return target == null ? null : target.getClassName();
    }

    /** The page on screen: the pager's current item, with its view in the pager. */
    private static Fragment shownPage(ViewPager pager) {
        // The adapter's item at the current index is the selected page; the asserts then require
        // it to be resumed with its view directly in the pager, so a selected but unattached page
        // fails.
        Fragment page = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(page.isResumed());
        assertTrue(page.getView().getParent() == pager);
        return page;
    }

    @Test
    public void eachTabClickShowsItsPage() {
        MainActivity home = startHome(homeIntent());
        ViewPager pager = home.findViewById(R.id.main_view_pager);
        assertTrue(shownPage(pager) instanceof TemplateHomeFragment);

        home.findViewById(R.id.ll_tab_3).performClick();
        // 600 ms of looper time lets the page switch and the new page's resume finish before
        // shownPage checks them.
        idle(600);
        assertTrue(shownPage(pager) instanceof DiscoverFragment);
        assertTrue(home.findViewById(R.id.iv_tab_3).isSelected());

        home.findViewById(R.id.ll_tab_4).performClick();
        idle(600);
        assertTrue(shownPage(pager) instanceof MineFragment);
        assertTrue(home.findViewById(R.id.iv_tab_4).isSelected());

        home.findViewById(R.id.ll_tab_1).performClick();
        idle(600);
        assertTrue(shownPage(pager) instanceof TemplateHomeFragment);
        assertTrue(home.findViewById(R.id.iv_tab_1).isSelected());

        // The shutter tab changes no page; it starts the camera home instead.
        home.findViewById(R.id.rl_shutter_tab).performClick();
        assertEquals(MainCameraActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void extraTagOpensItsScreen() {
        // The setting tag isn't opened directly: the home starts the splash-ad screen with the
        // settings link in extra_url, which splashAdScreenWithNoAdOpensItsLink follows further.
        MainActivity home = startHome(homeIntent().putExtra("extra_tag", "setting"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonSplashAdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xapplink://cn.quasano.photoeditor/setting", next.getStringExtra("extra_url"));
    }

    @Test
    public void notificationTagOpensItsScreen() {
        MainActivity home = startHome(homeIntent().putExtra("notification_extra_tag", "setup"));
        assertEquals(SetupActivity.class.getName(), nextScreen(home));

        // A fresh home for the second tag, so its start is read from the new home's shadow.
        home = startHome(homeIntent().putExtra("notification_extra_tag", "camera"));
        assertEquals(MainCameraActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void doubleBackWithNoExitAdFinishes() {
        MainActivity home = startHome(homeIntent());
        home.onBackPressed();
        idle(100);
        // The first press only shows the exit-hint toast, compared with the home's own string
        // resource.
        assertEquals(home.getString(R.string.cd), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press, 100 ms after the first, finishes the home at once, with no idling
        // needed.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "com.belsaren.picku.free.activity")
    public void backPressesMoreThanTwoSecondsApartDoNotExit() {
        MainActivity home = startHome(homeIntent());
        // Robolectric's clock starts near 0, which the first press must be well past.
        idle(3000);
        home.onBackPressed();
        // 2500 ms apart is past the two-second window, so the second press counts as a new first
        // press and shows the toast again: two toasts and no finish.
        idle(2500);
        home.onBackPressed();
        idle(100);
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void cameraHomeShowsItsFragment() {
        MainCameraActivity camera = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        idle(1000);
        ViewPager pager = camera.findViewById(R.id.main_view_pager);
        // The camera home's pager holds a single page, the camera fragment.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(shownPage(pager) instanceof CameraFragment);

        // Reports a finished shot from the app's own package with a file path, which the result
        // screen must receive unchanged in extra_path.
        camera.onTakePhotoResult(camera.getPackageName(), "/sdcard/DCIM/photo.jpg", "0", 0);
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/photo.jpg", next.getStringExtra("extra_path"));
    }

    @Test
    public void aRecreatedCameraHomeDoesNotOpenItsNotificationScreenAgain() {
        ActivityController<MainCameraActivity> camera = Robolectric.buildActivity(MainCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainCameraActivity.class)
                        .putExtra("notification_extra_tag", "setup")).setup();
        // Reading the start here also clears it from the queue, so any start found after recreate
        // is a new one.
        assertEquals(SetupActivity.class.getName(), nextScreen(camera.get()));
        // recreate rebuilds the activity with the same intent and extras; the null check below
        // shows the tag isn't acted on a second time.
        camera.recreate();
        idle(1000);
        assertNull(shadowOf(camera.get()).getNextStartedActivity());
    }

    @Test
    public void homeStartupFinishesWhenTheTabRefreshFails() throws Exception {
        // A lone opening bracket makes the promotion cache's JSON unreadable, so the tab refresh
        // fails; startup must still reach the home-entered flag, waited for with 3_000 as the
        // limit.
        JsonUtils.writeFile(RuntimeEnvironment.getApplication(), "[", "promotion_cache_file.json");
        startHome(homeIntent());
        MainLooper.waitFor(() -> SettingsManager.getInstance().isHomeEntered(), 3_000);
    }

    @Test
    public void splashAdScreenWithNoAdOpensItsLink() {
        // The same link the setting tag produces, with no ad to show, so the screen goes straight
        // on to the link's target.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                CommonSplashAdActivity.class)
                .putExtra("extra_url", "xapplink://cn.quasano.photoeditor/setting")
                .putExtra("form_source", "wallpaper");
        Activity splashAd = Robolectric.buildActivity(CommonSplashAdActivity.class, intent).setup().get();
        // The link resolves to the settings screen, and the splash-ad screen finishes itself after
        // starting it.
        assertEquals(SettingsActivity.class.getName(), nextScreen(splashAd));
        assertTrue(splashAd.isFinishing());
    }
}
