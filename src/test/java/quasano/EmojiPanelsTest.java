/*
 * Opens the emoji editor's EmotionPanel against a local StickerServer and records, as ordered
 * strings in calls, what the panel reports to PanelData and to its BackgroundListener.
 * EmojiEditHost gives the panel the shared templatePanel and panelData; every test builds the
 * panel through openPanel, which creates the view, adds the emoji entry, attaches the view to an
 * activity, binds the data and then idles. The server lists one category of three stickers, and
 * the tests wait on the main looper while its answer arrives from another thread.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.emotions.cutout.view.EmotionPanel;
import cn.quasano.photoeditor.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The emoji editor's menu panel with its tabs and sticker row, and the emoji page from the sticker server. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelsTest {

    /**
     * Started before and stopped after every test, so each test gets its own category listing.
     */
    private StickerServer server;
    /**
     * Shared by panelData and listener, so a single list records both kinds of callback in the
     * order they happened.
     */
    private final List<String> calls = new ArrayList<>();

    private final PanelData panelData = new PanelData() {
        @Override
        public void onDetailBottomClick() {
            calls.add("detail");
        }

        @Override
        public void onBottomClick() {
            calls.add("bottom");
        }

        @Override
        public void onEmojiSelected(ResourceItem item) {
            calls.add("emoji " + item.getName());
        }
    };

    /**
     * The same panel instance is returned by the host and added to the EmotionPanel as its emoji
     * entry, so the tests can read its menu view directly.
     */
    private final EmojiTemplatePanel templatePanel = new EmojiTemplatePanel(new HashSet<>());

    private final EmojiEditHost host = new EmojiEditHost() {
        @Override
        public EmojiTemplatePanel getTemplatePanel() {
            return templatePanel;
        }

        @Override
        public void setEmotionPanel(EmotionPanel panel) {
        }

        @Override
        public PanelData getPanelData() {
            return panelData;
        }

        // Returns panelData for every id, so a panel asking for data about any menu gets the same
        // recorder.
        @Override
        public Object getMenuData(int id) {
            return panelData;
        }

        @Override
        public void registerItemListener(int action, EmojiItemListener listener) {
        }

        @Override
        public void registerTemplateListener(int action, TemplateSelectListener listener) {
        }

        // A new empty set on each call, so no emoji counts as unlocked.
        @Override
        public Collection<String> getUnlockedIds() {
            return new HashSet<>();
        }
    };

    private final BackgroundListener listener = new BackgroundListener() {
        @Override
        public void onMenuSelected(int id) {
            calls.add("menu " + id);
        }

        @Override
        public void onSubMenuSelected(int id) {
            calls.add("sub " + id);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new StickerServer();
        // e2 is the only sticker with a pay type and a pack URL, which makes it the only one whose
        // lock should show.
        server.category(10021109, "Faces",
                StickerServer.sticker("e1", "Smile", false),
                StickerServer.sticker("e2", "Wink", true).put("payType", 3).put("zipUrl", server.base + "files/wink.7z"),
                StickerServer.sticker("e3", "Frown", false));
        // The sticker cache's preferences are cleared synchronously with commit(), so nothing
        // stored by an earlier test can change what the lock views show.
        StickerCache.INSTANCE.getSharedPrefs().edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        // Advances the paused main looper clock by 50 ms, running tasks posted with short delays
        // as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Gives the item a PanelHost carrying the type and title that the listener later reports, such
     * as "sub 72002".
     */
    private static MenuItem entry(MenuItem item, int type, String title) {
        item.setData(new PanelHost(type, title, R.drawable.mb));
        return item;
    }

    /**
     * The view is attached to the activity before bindData so the binding works on a view that is
     * already in the window; the final idle lets the posted work run.
     */
    private EmotionPanel openPanel(FragmentActivity activity) {
        EmotionPanel panel = new EmotionPanel(host, true);
        panel.setBackgroundListener(listener);
        View view = panel.createView(LayoutInflater.from(activity));
        panel.addSticker(entry(templatePanel, 71004, "Emoji"));
        FrameLayout root = new FrameLayout(activity);
        root.addView(view);
        activity.setContentView(root);
        panel.bindData(host.getPanelData());
        idle();
        return panel;
    }

    @Test
    public void theEmojiTabListsTheServersEmojiAndATapReachesThePanelData() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmotionPanel panel = openPanel(activity);
        RecyclerView tabs = panel.getRootView().findViewById(R.id.eo);
        // Clicking the first tab is expected to report "menu 71004" and to put the template
        // panel's menu view into the frame container.
        tabs.getLayoutManager().findViewByPosition(0).performClick();
        idle();

        RecyclerView emoji = templatePanel.getMenuView().findViewById(R.id.alb);
        // Polls for up to 100 rounds of 20 ms, about 2 seconds, because the server's answer
        // arrives on another thread; sleep lets that thread run and idle delivers its result.
        for (int i = 0; i < 100 && emoji.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        assertSame(templatePanel.getMenuView(), ((FrameLayout) panel.getRootView().findViewById(com.camera.menu.R.id.frame_container)).getChildAt(0));
        assertEquals(3, emoji.getAdapter().getItemCount());
        View wink = emoji.getLayoutManager().findViewByPosition(1);
        assertEquals("Wink", ((TextView) wink.findViewById(com.camera.menu.R.id.tv_title)).getText().toString());
        // The first emoji is always free; one not yet downloaded shows its lock, one without a pack none.
        assertEquals(View.GONE, emoji.getLayoutManager().findViewByPosition(0).findViewById(R.id.za).getVisibility());
        assertEquals(View.VISIBLE, wink.findViewById(R.id.za).getVisibility());
        assertEquals(View.GONE, emoji.getLayoutManager().findViewByPosition(2).findViewById(R.id.za).getVisibility());

        // The click must reach onEmojiSelected with "Wink", and the next click on the template
        // panel's menu view must reach onBottomClick, which gives the three calls in order.
        wink.performClick();
        idle();
        templatePanel.getMenuView().findViewById(R.id.a6q).performClick();
        assertEquals(List.of("menu 71004", "emoji Wink", "bottom"), calls);
    }

    @Test
    public void theToggleSwapsTabsForTheStickerRowAndAStickerTapReachesTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmotionPanel panel = openPanel(activity);
        RecyclerView tabs = panel.getRootView().findViewById(R.id.eo);
        RecyclerView stickers = panel.getRootView().findViewById(R.id.ar1);
        ((SubMenuAdapter) stickers.getAdapter()).setItems(List.of(entry(new MenuItem(), 72001, "Heart"), entry(new MenuItem(), 72002, "Star")));
        View toggle = panel.getRootView().findViewById(R.id.wc);

        toggle.performClick();
        idle();
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.VISIBLE, stickers.getVisibility());
        // Tapping position 1 reports the second entry's type, 72002, to onSubMenuSelected.
        stickers.getLayoutManager().findViewByPosition(1).performClick();

        toggle.performClick();
        idle();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, stickers.getVisibility());
        // Toggling must not report anything itself, so the only call left is the one sticker tap.
        assertEquals(List.of("sub 72002"), calls);

        // Opening the row again slides it in as far as the first time.
        toggle.performClick();
        // No idle after the third toggle: the animation is checked while it is still attached to
        // the row.
        assertEquals(2, ((AnimationSet) stickers.getAnimation()).getAnimations().size());
    }
}
