/*
 * Drives the home screen's template tab against StandInServer. Each test writes host and page-size
 * settings into a temporary folder and starts MainActivity with phone-state permission granted. It
 * then waits, advancing the main looper, until the feed, banner, tags or load-state view reach the
 * expected state. The tests cover six listed templates and a tap that opens the editor, a second
 * page loaded on scroll, the no-network state for a failing host with a retry tap, and links
 * opened from promotion cards, tags and the banner. Settings are cleared after each test, and
 * ClickUtils' last-click time is pushed far back before each one.
 */
package com.belsaren.picku.free.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import java.io.File;
import java.time.Duration;

import com.fennomex.camera.lite.utils.ClickUtils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.quasano.MainActivity;
import quasano.LoadStateView;
import quasano.MainLooper;
import quasano.StandInServer;
import quasano.StickerResource;

/** The home's template tab: the promotions banner over the template feed, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TemplateHomeTest {

    /**
     * Holds the settings files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder settings = new TemporaryFolder();

    /** ClickUtils keeps the last click's time in a static field, which outlives each test's clock. */
    @Before
    public void forgetLastClick() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE keeps now minus this value far above any click interval without
        // overflowing a long. With now near 1.7e12 ms, the difference is about 4.6e18, below
        // Long.MAX_VALUE.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void dropSettings() {
        // Without this, one test's hosts and page size would carry into the next test.
        StandInServer.clearSettings();
    }

    /**
     * The feed host varies by test, while promotions always come from the server base; the page
     * size goes into a separate app_config file.
     */
    private void pointHostsAt(String feedHost, int pageSize) throws Exception {
        String base = StandInServer.base();
        File folder = settings.getRoot();
        // Calling this again later in a test rewrites the same files, which is how the retry test
        // switches hosts.
        StandInServer.setting(folder, "camera_common_host.prop", "feed.host=" + feedHost, "promotion.host=" + base);
        StandInServer.setting(folder, "app_config.prop", "feed_page_size=" + pageSize);
    }

    private static MainActivity startHome() {
        // Granted before the activity is built, so the home starts with the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /**
     * Fails if the position has not been laid out yet, since only laid-out positions have view
     * holders.
     */
    private static String tileTitle(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return ((TextView) holder.itemView.findViewById(com.fennomex.camera.lite.R.id.tv_template_title)).getText().toString();
    }

    @Test
    public void theTemplateTabListsTheServersTemplatesAndATapOpensTheEditor() throws Exception {
        pointHostsAt(StandInServer.base(), 20);
        MainActivity home = startHome();
        RecyclerView list = home.findViewById(com.fennomex.camera.lite.R.id.rv_template_feed);
        // Waits up to 20 s while advancing the looper; at page size 20 the whole server list of
        // six arrives in one page.
        MainLooper.waitForAdvancing(() -> list.getAdapter().getItemCount() == 6, 20_000);
        LoadStateView state = home.findViewById(com.fennomex.camera.lite.R.id.page_load_state_view);
        assertEquals(View.GONE, state.getVisibility());
        assertEquals("Love pick 1", tileTitle(list, 0));
        assertEquals("Animals pick 2", tileTitle(list, 1));

        // Position 1 is the "Animals pick 2" tile; the editor intent carries that template's
        // resource id.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.quasano.emotions.cutout.EmojiTemplateActivity", editor.getComponent().getClassName());
        assertEquals("80002", ((StickerResource) editor.getSerializableExtra("extra_template")).getResourceId());
    }

    @Test
    public void aSecondPageIsAppendedWhenTheLastTileShows() throws Exception {
        // With page size 4, the first page fills positions 0–3, and showing position 3 loads the
        // rest: 6 − 4 = 2 more tiles.
        pointHostsAt(StandInServer.base(), 4);
        MainActivity home = startHome();
        RecyclerView list = home.findViewById(com.fennomex.camera.lite.R.id.rv_template_feed);
        MainLooper.waitForAdvancing(() -> list.getAdapter().getItemCount() >= 4, 20_000);
        assertEquals("Love pick 1", tileTitle(list, 0));
        list.scrollToPosition(3);
        MainLooper.waitForAdvancing(() -> list.getAdapter().getItemCount() == 6, 20_000);
        list.scrollToPosition(5);
        // scrollToPosition lays out later, so the test waits until position 5 has a holder before
        // reading it.
        MainLooper.waitForAdvancing(() -> list.findViewHolderForAdapterPosition(5) != null, 20_000);
        assertEquals("Animals pick 6", tileTitle(list, 5));
    }

    @Test
    public void aServerErrorShowsTheNoNetworkStateAndATapRetries() throws Exception {
        // Appending "none/" to the feed host makes the feed requests fail, which the test expects
        // to show as NO_NET.
        pointHostsAt(StandInServer.base() + "none/", 20);
        MainActivity home = startHome();
        LoadStateView state = home.findViewById(com.fennomex.camera.lite.R.id.page_load_state_view);
        MainLooper.waitForAdvancing(() -> state.getLayoutState() == LoadStateView.LoadState.NO_NET, 20_000);
        assertEquals(View.VISIBLE, state.getVisibility());
        RecyclerView list = home.findViewById(com.fennomex.camera.lite.R.id.rv_template_feed);
        assertEquals(0, list.getAdapter().getItemCount());

        // The settings are rewritten before the tap, so the retry reaches the working host.
        pointHostsAt(StandInServer.base(), 20);
        // Child 1 of the load-state view is its message text, which takes the retry tap.
        TextView message = (TextView) state.getChildAt(1);
        message.performClick();
        MainLooper.waitForAdvancing(() -> list.getAdapter().getItemCount() == 6, 20_000);
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void thePromotionCardsAndTagsOpenTheirLinks() throws Exception {
        pointHostsAt(StandInServer.base(), 20);
        MainActivity home = startHome();
        TextView firstTag = home.findViewById(com.fennomex.camera.lite.R.id.tv_first_tag);
        // Waits for the tags to be shown with the server's first tag text, which means the
        // promotions have loaded.
        MainLooper.waitForAdvancing(() -> firstTag != null && firstTag.isShown() && "Spiral frames".contentEquals(firstTag.getText()), 20_000);
        assertEquals(View.VISIBLE, home.findViewById(com.fennomex.camera.lite.R.id.ll_card_layout).getVisibility());

        home.findViewById(com.fennomex.camera.lite.R.id.card_second).performClick();
        assertEquals("quasano.SettingsActivity", nextScreen(home));
        // Advances the main looper's clock 1.1 s, so the tag click comes well after the card
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.findViewById(com.fennomex.camera.lite.R.id.ll_first_tag).performClick();
        assertEquals("quasano.SettingsActivity", nextScreen(home));
    }

    /**
     * Resolving through the package manager also names the target of an implicit link intent,
     * which has no component set.
     */
    private static String nextScreen(MainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next.resolveActivity(home.getPackageManager()).getClassName();
    }

    @Test
    public void thePromotionsRefreshFillsTheHomeBannerAndATapOpensItsLink() throws Exception {
        pointHostsAt(StandInServer.base(), 20);
        MainActivity home = startHome();
        Banner banner = home.findViewById(cn.quasano.photoeditor.R.id.home_banner);
        // Waits for the banner to be visible and for its page view to exist.
        MainLooper.waitForAdvancing(() -> banner.getVisibility() == View.VISIBLE && banner.findViewById(cn.quasano.photoeditor.R.id.dv) != null, 20_000);
        // The server sends one promotion, so the banner has one real page.
        assertEquals(1, banner.getRealCount());
        View page = banner.findViewById(cn.quasano.photoeditor.R.id.dv);
        assertEquals("New stickers", ((TextView) page.findViewById(cn.quasano.photoeditor.R.id.banner_item_title)).getText().toString());

        page.performClick();
        assertEquals("quasano.SettingsActivity", nextScreen(home));
    }
}
