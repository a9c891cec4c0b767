/*
 * Shows a spiral menu panel in a bare Robolectric activity against a local StickerServer, waits
 * for its list to fill, then taps rows and buttons. It checks row contents, selection marks and
 * the exact order of presenter callbacks. The presenter appends one string per callback to calls,
 * so the final assertion checks which callbacks fired and in what order. Setup seeds the server
 * and clears the sticker cache's preferences before the panel first asks for its list.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The spiral menu panel: its list from the sticker server, taps, close and cancel. */
@RunWith(RobolectricTestRunner.class)
public class SpiralMenuFragmentTest {

    private StickerServer server;
    /**
     * Ordered record of presenter callbacks. JUnit makes a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each spiral entry carries the item's name, so the final assertion can tell the first row
     * ("Original") from the server's "Swirl".
     */
    private final SpiralMenuPresenter presenter = new SpiralMenuPresenter() {
        @Override
        public void onViewCreated() {
            calls.add("created");
        }

        @Override
        public void onSpiralClick(ResourceItem item) {
            calls.add("spiral " + item.getName());
        }

        @Override
        public void closeMenu() {
            calls.add("close");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new StickerServer();
        // One Hearts category holding a paid sticker whose zipUrl points at this server's files/
        // path, so tapping it downloads swirl.7z from here.
        server.category(10020186, "Hearts",
                StickerServer.sticker("sp1", "Swirl", true).put("zipUrl", server.base + "files/swirl.7z"));
        // The catalogue is kept for the whole process: mark it stale so that this server is asked.
        StickerCache.INSTANCE.getSharedPrefs().edit().clear().commit();
        // The pack has config.json plus back and front entries, the same three-entry layout that
        // StickerCacheTest shows unpacking and reporting its files.
        server.files.put("swirl.7z", StickerCacheTest.sevenZip("config.json", "{}", "back", "B", "front", "F"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within 50 ms of virtual time, which is where
        // results posted back to the main thread are delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View row(SpiralView list, int position) {
        // Yields null for a position the layout manager has not laid out, so rows are fetched only
        // after idling.
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void thePanelListsSpiralsAndTapsReachItsPresenter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SpiralMenuFragment panel = new SpiralMenuFragment();
        panel.setPanelInfo(new PanelHost("Spirals"));
        panel.setPresenter(presenter);
        View content = panel.show(container);
        SpiralView list = content.findViewById(R.id.spiral_view);
        LoadStateView state = content.findViewById(R.id.load_state_view);
        // The list request runs off the main thread, so this waits in real time (20 ms sleeps) and
        // then idles to deliver the result. It stops once rows appear or after 100 rounds.
        for (int i = 0; i < 100 && list.getResourceAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();

        assertEquals("Spirals", ((TextView) content.findViewById(com.camera.menu.R.id.tv_name_view)).getText().toString());
        assertEquals(LoadStateView.LoadState.DATA, state.getLayoutState());
        // Two rows: row 0 is "Original" (tapping it reports "spiral Original" below), and row 1 is
        // the server's Swirl.
        assertEquals(2, list.getResourceAdapter().getItemCount());
        View swirl = row(list, 1);
        assertEquals("Swirl", ((TextView) swirl.findViewById(R.id.tv_name)).getText().toString());
        // The sticker was built with paid=true (isPayed 1), so the need-buy tip shows.
        assertEquals(View.VISIBLE, swirl.findViewById(R.id.iv_need_buy_tip).getVisibility());

        // Row 0 needs no download, so its tap reaches the presenter and selects the row after a
        // single idle.
        row(list, 0).performClick();
        idle();
        assertTrue(row(list, 0).findViewById(R.id.iv_icon_select_view).isSelected());

        // A spiral not yet downloaded is downloaded and unpacked, then chosen.
        swirl.performClick();
        // Waits until the presenter has received "spiral Swirl", which per the comment above comes
        // only after the pack is downloaded and unpacked.
        StickerCacheTest.runDownloads(() -> calls.contains("spiral Swirl"));
        idle();
        assertTrue(row(list, 1).findViewById(R.id.iv_icon_select_view).isSelected());

        content.findViewById(R.id.btn_cancel).performClick();
        content.findViewById(R.id.btn_close_menu).performClick();
        // A full second of virtual time lets any delayed work posted by the two button taps run
        // before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "created" comes from showing the panel; cancel precedes close because the buttons were
        // clicked in that order.
        assertEquals(List.of("created", "spiral Original", "spiral Swirl", "cancel", "close"), calls);
        assertEquals(View.GONE, content.getVisibility());
    }
}
