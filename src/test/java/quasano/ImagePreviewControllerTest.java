/*
 * Robolectric tests of ImagePreviewController, which puts a GL view inside a FrameLayout. setUp
 * loads a 400x300 bitmap to fit into 1080x1080. drawFrame then calls the renderer's
 * surface-changed and draw callbacks directly on the test thread and idles the main looper. The
 * StickerView target records every visibility value it receives, so the tests can check when the
 * editor's own view is hidden and shown again. The tests cover curves, the adjustment filter
 * chain, and what saving hands on.
 */
package quasano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The GL preview: what reaches its filter chain, and the bitmap it saves (GL itself draws nothing here). */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewControllerTest {

    private FrameLayout container;
    private ImagePreviewController controller;
    /**
     * Every visibility value passed to target, in order.
     */
    private final List<Integer> targetVisibility = new ArrayList<>();
    /**
     * target appends each visibility value it receives to targetVisibility.
     */
    private final StickerView target = targetVisibility::add;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        controller = new ImagePreviewController(container);
        controller.loadBitmap(target, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 1080, 1080);
    }

    private GlRenderer drawFrame() {
        // The GL view is the container's first child.
        GlRenderer renderer = (GlRenderer) ((PreviewGlView) container.getChildAt(0)).getRenderer();
        // The 1080x810 surface matches the size the bitmap is fitted to.
        renderer.onSurfaceChanged(null, 1080, 810);
        renderer.onDrawFrame(null);
        // Main-thread tasks that the frame posts, such as visibility changes, run only when the
        // looper idles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return renderer;
    }

    @Test
    public void curvePointsReachThePreviewsCurveSet() {
        // the preview is fitted into the view: 400x300 into 1080x1080
        View glView = container.getChildAt(0);
        // The width limits the scale: 1080/400 = 2.7 is below 1080/300 = 3.6, so the height
        // becomes 300 * 2.7 = 810.
        assertEquals(1080, glView.getLayoutParams().width);
        assertEquals(810, glView.getLayoutParams().height);

        CurvePoint[] red = {new CurvePoint(0f, 0f), new CurvePoint(128f, 192f), new CurvePoint(255f, 255f)};
        // The points are passed with index 1 and read back as the curve set's red curve.
        controller.applyCurves(1, red);
        GlRenderer renderer = drawFrame();

        CurveSet curves = (CurveSet) renderer.getFilterChain().getFilters().get(0);
        assertArrayEquals(red, curves.getRed());
        // The table holds 4 bytes per input level. At level 128, byte 0 follows the point
        // (128,192), while byte 1 is unchanged at 128. The & 0xFF turns the signed byte into 0 to
        // 255.
        byte[] table = curves.lookupTable();
        assertEquals(192, table[128 * 4] & 0xFF);
        assertEquals(128, table[128 * 4 + 1] & 0xFF);
        // with the image on the GPU, the editor's own view steps aside
        assertEquals(List.of(View.INVISIBLE), targetVisibility);
    }

    @Test
    public void adjustmentsBuildTheChainFromTheChangedValuesOnly() {
        AdjustParams2 params = new AdjustParams2();
        params.exposure = 0.2f;
        params.temperature = 6000f;
        controller.applyAdjustments(params);
        GlRenderer renderer = drawFrame();

        List<BaseFilter> chain = renderer.getFilterChain().getFilters();
        // Only exposure and temperature differ from their defaults, so the chain has exactly those
        // two filters, in that order.
        assertEquals(2, chain.size());
        assertEquals(0.2f, ((ExposureFilter) chain.get(0)).getExposure(), 0f);
        assertEquals(6000f, ((TemperatureFilter) chain.get(1)).getTemperature(), 0f);
    }

    @Test
    public void saveHandsOnTheRenderedFrameAndShowsTheImageAgain() {
        List<Bitmap> saved = new ArrayList<>();
        // Raising black to 30 makes the chain non-neutral, so saving has a rendered frame to hand
        // on.
        controller.applyCurves(0, new CurvePoint[]{new CurvePoint(0f, 30f), new CurvePoint(255f, 255f)});
        drawFrame();
        controller.saveBitmap(target, saved::add);
        // The save completes on the next drawn frame. It yields the 1080x810 surface size rather
        // than the 400x300 source, then shows the target again and hides the container.
        drawFrame();

        assertEquals(1, saved.size());
        assertEquals(1080, saved.get(0).getWidth());
        assertEquals(810, saved.get(0).getHeight());
        assertEquals(View.VISIBLE, (int) targetVisibility.get(targetVisibility.size() - 1));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void neutralAdjustmentsSaveNothingAndJustShowTheImage() {
        List<Bitmap> saved = new ArrayList<>();
        // Default parameters change nothing, so saving hands on no bitmap and only makes the
        // target visible.
        controller.applyAdjustments(new AdjustParams2());
        drawFrame();
        controller.saveBitmap(target, saved::add);
        drawFrame();
        assertTrue(saved.isEmpty());
        assertEquals(View.VISIBLE, (int) targetVisibility.get(targetVisibility.size() - 1));
    }
}
