/*
 * Robolectric tests of FeedFragment.loadFeedList against the server at StandInServer.base(), which
 * is reached through host and config property files written into a per-test TemporaryFolder. Each
 * load waits for the callback while idling the main looper. The tests tell a cached page from a
 * new fetch by comparing a per-reply session value read from the first template row. They age the
 * stored timestamp in shared preferences to force a refetch, then check a short page that is
 * topped up from the cache and the error row returned for a failing host.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fennomex.camera.lite.feedpage.FeedFragment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home feed's rows from the feed server, through its cached page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; pointFeedAt writes the
     * property files into its root.
     */
    @Rule
    public TemporaryFolder settings = new TemporaryFolder();

    @After
    public void dropSettings() {
        // @After runs after every test, including failed ones.
        StandInServer.clearSettings();
    }

    /**
     * The default page size of 4 gives a title row plus 4 templates, which is the 5 rows the tests
     * expect.
     */
    private void pointFeedAt(String host) throws Exception {
        pointFeedAt(host, 4);
    }

    private void pointFeedAt(String host, int pageSize) throws Exception {
        StandInServer.setting(settings.getRoot(), "camera_common_host.prop", "feed.host=" + host);
        // feed_refresh_hours=2 is the window that ageTheCache steps past.
        StandInServer.setting(settings.getRoot(), "app_config.prop", "feed_page_size=" + pageSize, "feed_refresh_hours=2");
    }

    /**
     * Stores a time three hours back (3 * 3,600,000 ms = 10,800,000 ms) under the feed's
     * preference key. That is older than the 2-hour refresh window set by pointFeedAt, and the
     * tests use it to make the next load fetch again.
     */
    private static void ageTheCache() {
        RuntimeEnvironment.getApplication().getSharedPreferences("feed_share_pref", Context.MODE_PRIVATE).edit()
                .putLong("sp_k_template_f_g_d_t", System.currentTimeMillis() - 3 * 3600_000L).commit();
    }

    /**
     * Holds what the load callback delivered; the callback's third argument is ignored.
     */
    private static final class Result {
        List<FeedItem> items;
        FeedErrorState error;
    }

    /**
     * Starts the load, then loops: each pass idles the main looper for 100 ms so main-thread posts
     * (the callback among them) run, and sleeps 20 ms so work on other threads can progress. After
     * 20 s the assertTrue fails the test with "timed out".
     */
    private static Result load(FeedFragment page, boolean refresh) throws InterruptedException {
        AtomicReference<Result> done = new AtomicReference<>();
        page.loadFeedList(refresh, (items, error, flag) -> {
            Result result = new Result();
            result.items = items;
            result.error = error;
            done.set(result);
        });
        for (long end = System.currentTimeMillis() + 20_000; done.get() == null; Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.get();
    }

    /** The server gives each reply its own session, which the template rows keep. */
    private static String session(Result result) {
        // Row 0 is the "Picked for you" title, so row 1 is the first template row.
        return ((StickerResource) result.items.get(1).getData()).getPath();
    }

    @Test
    public void theCachedPageIsUsedWhileFreshAndFetchedAgainWhenOld() throws Exception {
        pointFeedAt(StandInServer.base());
        FeedFragment page = new FeedFragment();

        Result first = load(page, false);
        assertNull(first.error);
        // 5 rows means the title plus a page of 4 templates.
        assertEquals(5, first.items.size());
        assertEquals("Picked for you", first.items.get(0).getData());
        assertEquals("Love pick 1", ((StickerResource) first.items.get(1).getData()).getName());

        Result fresh = load(page, false);
        // An equal session shows that the second load was served from the cache.
        assertEquals(session(first), session(fresh));

        ageTheCache();
        Result old = load(page, false);
        // Once the cache is aged, the session differs, so the page was fetched again, still with 5
        // rows.
        assertNotEquals(session(first), session(old));
        assertEquals(5, old.items.size());
    }

    @Test
    public void aShortPageIsToppedUpOnlyWithTheCachedItemsItLacks() throws Exception {
        pointFeedAt(StandInServer.base(), 4);
        FeedFragment page = new FeedFragment();
        assertEquals(5, load(page, false).items.size());

        // The server holds 6 templates: a page of 8 is short, and the 4 cached ones are among them.
        pointFeedAt(StandInServer.base(), 8);
        ageTheCache();
        Result topped = load(page, false);
        // 7 rows means the title plus the server's 6 templates. The 4 cached templates are already
        // among those 6, so none are added again; adding them would give 11.
        assertEquals(7, topped.items.size());
        assertEquals("Animals pick 6", ((StickerResource) topped.items.get(6).getData()).getName());
    }

    @Test
    public void aServerErrorWithNothingListedGivesTheNoNetworkRow() throws Exception {
        // This path is one the server answers with an error, and the fragment has nothing cached
        // to show.
        pointFeedAt(StandInServer.base() + "none/");
        Result result = load(new FeedFragment(), true);
        // The whole list is a single error row, whose error state offers a reload.
        assertEquals(1, result.items.size());
        assertEquals(FeedItem.TYPE_ERROR, result.items.get(0).getType());
        assertEquals("No network connection", result.error.getTitle());
        assertTrue(result.error.isReload());
    }
}
