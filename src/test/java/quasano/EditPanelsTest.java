/*
 * Builds the adjust, curve and brush panels inside a plain FrameLayout hosted by a Robolectric
 * activity, lays that host out at 1080x1920 and drives the panels through their views: clicks, key
 * presses, touches and seek bar changes. Each panel gets a recording callback through setPresenter
 * before show(host), and every assertion reads what that callback received. The order in the tests
 * matters: the presenter is set first, then the panel is shown, then the host is laid out, and
 * only then are child views found and poked.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import common.widget.tab.TabBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The editor's adjust, curve and brush panels report what the user does to their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class EditPanelsTest {

    /**
     * Root container that each panel attaches its view to in show(host); setUp creates a fresh one
     * for every test and makes it the activity's content.
     */
    private FrameLayout host;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new FrameLayout(activity);
        activity.setContentView(host);
    }

    /**
     * RecyclerView only binds view holders and views only get a width and height after a measure
     * and layout pass, so the tests call this before looking up positions or sizes. Idling the
     * main looper afterwards runs whatever the panels posted while being shown or laid out.
     */
    private void layout() {
        host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives a root entry with six children whose ids run 10201 to 10206 in title order. The first
     * test expects the menu adapter to show one item per child, so position 1 is "Contrast".
     */
    private static PanelHost adjustMenu() {
        PanelHost root = new PanelHost(102, "Adjust", 0);
        root.children = new ArrayList<>();
        String[] titles = {"Exposure", "Contrast", "Highlights", "Saturation", "Vignette", "Temperature"};
        for (int i = 0; i < titles.length; i++) {
            root.children.add(new PanelHost(10201 + i, titles[i], 0));
        }
        return root;
    }

    /**
     * Hands the panel one shared params object, so changes the panel makes to it can be read
     * straight from params. Only applyParams and confirm are counted, because those are the two
     * calls the tests assert on.
     */
    private static class RecordingAdjust implements AdjustCallback {
        final AdjustParams2 params = new AdjustParams2();
        int applied;
        int confirmed;

        @Override public AdjustParams2 getParams() { return params; }
        @Override public void applyParams(AdjustParams2 p) { applied++; }
        @Override public void reset() { }
        @Override public void cancel() { }
        @Override public void confirm() { confirmed++; }
    }

    /**
     * SeekBar handles DPAD_RIGHT by adding its key increment, which Android sets to a twentieth of
     * max: with max 100 that is 5, so progress 50 becomes 55.
     */
    private static void nudgeRight(SeekBar bar) {
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void sliderMoveChangesTheSelectedAdjustment() {
        // The factory gives plain items and styles, which is enough for the menu adapter to bind
        // its six entries.
        AdjustPanel panel = new AdjustPanel(new ItemFactory() {
            @Override public MenuItem createItem(PanelHost h) { return new MenuItem(); }
            @Override public ItemStyle styleFor(PanelHost h) { return new ItemStyle(); }
        });
        RecordingAdjust callback = new RecordingAdjust();
        panel.setPresenter(callback);
        panel.setPanelInfo(adjustMenu());
        // Setting the presenter and the panel info before show() lets the first binding read both.
        View root = panel.show(host);
        layout();

        RecyclerView menu = root.findViewById(R.id.eo);
        assertEquals(6, menu.getAdapter().getItemCount());
        AdjustView slider = root.findViewById(R.id.c0);
        // exposure (-0.5..0.5) is picked first and sits at its default, mid-way
        assertEquals(50, slider.getProgress());

        // Selecting position 1 moves the slider to Contrast, so the following key press has to
        // change contrast and leave exposure alone.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        nudgeRight(slider);
        // contrast runs 0..2: one step of 5 of 100 from the middle is 1.1
        assertEquals(1.1f, callback.params.contrast, 0.001f);
        // Exposure must still be 0, its value at the middle of -0.5..0.5, which shows the slider
        // change reached only the selected adjustment.
        assertEquals(0f, callback.params.exposure, 0f);
        // A single key step must produce exactly one applyParams call, and selecting a menu entry
        // must produce none.
        assertEquals(1, callback.applied);

        // After the click, the test expects confirm to have been counted exactly once.
        root.findViewById(R.id.i_).performClick();
        assertEquals(1, callback.confirmed);
    }

    @Test
    public void curveDragReportsItsChannelAndPoints() {
        // The callback writes into a list and a one-element array because anonymous classes can
        // only capture effectively final locals.
        List<PointData[]> reported = new ArrayList<>();
        int[] channels = new int[1];
        CurvePanel panel = new CurvePanel();
        panel.setPresenter(new CurveCallback() {
            @Override public void reset() { }
            @Override public void cancel() { }
            @Override public void confirm() { }
            @Override public void applyPoints(int channel, PointData[] points) {
                channels[0] = channel;
                reported.add(points);
            }
        });
        // show() already reports a reset curve, so the list is not empty by the time of the first
        // assertion.
        View root = panel.show(host);
        layout();
        // the reset at start reports the straight line
        assertEquals(2, reported.get(reported.size() - 1).length);

        CurveView curve = root.findViewById(R.id.pi);
        curve.setChannel(1);
        // Touching at half the width and a quarter of the height should give x 0.5, and y 1 - 0.25
        // = 0.75 because the curve's y runs upward while view y runs downward.
        float x = curve.getWidth() / 2f;
        float y = curve.getHeight() / 4f;
        // A down and an up at the same spot give a tap with no drag, which adds one point between
        // the two ends.
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

        PointData[] points = reported.get(reported.size() - 1);
        assertEquals(1, channels[0]);
        // The two end points plus the tapped one give three points, with the new point at index 1
        // between them.
        assertEquals(3, points.length);
        assertEquals(0.5f, points[1].x, 0.01f);
        assertEquals(0.75f, points[1].y, 0.01f);
    }

    @Test
    public void brushSizeAndModeReachTheListener() {
        // The size is kept in an array and the modes in a list so the assertions can read the last
        // value the callback received.
        int[] size = new int[1];
        List<BrushMode.Type> modes = new ArrayList<>();
        BrushPanel panel = new BrushPanel();
        panel.setPresenter(new BrushCallback() {
            @Override public void reset() { }
            @Override public void setSize(int s) { size[0] = s; }
            @Override public void setColor(int color) { }
            @Override public void setMode(BrushMode.Type mode) { modes.add(mode); }
            @Override public void startSizeChange() { }
            @Override public void endSizeChange() { }
            @Override public void cancel() { }
            @Override public void confirm() { }
        });
        View root = panel.show(host);
        layout();
        // Showing the panel reports HAND as the starting mode.
        assertEquals(BrushMode.Type.HAND, modes.get(modes.size() - 1));

        SeekBar seekBar = root.findViewById(com.camera.menu.R.id.size_seek_bar);
        // The assertion follows setProgress with no looper idle, so the size has to reach setSize
        // during that call.
        seekBar.setProgress(55);
        // 55 * 40 / 100 + 4
        assertEquals(26, size[0]);

        TabBar tabs = root.findViewById(R.id.er);
        // Selecting the second tab must report ERASER and hide one view of the panel, which the
        // following assertion checks.
        tabs.getChildAt(1).performClick();
        assertEquals(BrushMode.Type.ERASER, modes.get(modes.size() - 1));
        assertEquals(View.GONE, root.findViewById(R.id.a_i).getVisibility());
    }

    @Test
    public void closingTheBrushPanelTakesItOffItsHost() {
        // No layout pass is needed here, because the test only checks the view's parent links.
        BrushPanel panel = new BrushPanel();
        View root = panel.show(host);
        assertNotNull(root.getParent());
        // onClose must remove the root from host so the host has no children left and the root's
        // parent is null.
        panel.onClose();
        assertEquals(0, host.getChildCount());
        assertTrue(root.getParent() == null);
    }
}
