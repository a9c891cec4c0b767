/*
 * Puts a 400 by 600 EmojiEditCanvasView in a bare activity with a 200 by 200 green bitmap, then
 * adds face stickers through FaceStickerController. It checks the layer list, the export,
 * deletion, dragging and taps on empty space. Touches are dispatched straight to the sticker
 * layout. Recorder appends one word per listener callback to events, so tests can check which
 * callbacks fired.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.quasano.emotions.cutout.view.EmojiEditCanvasView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StickerCanvasTest {
    private EmojiEditCanvasView canvas;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new EmojiEditCanvasView(activity, null);
        activity.setContentView(canvas);
        // The canvas is measured and laid out directly at exactly 400 by 600, so it has its size
        // before stickers and touches arrive, without waiting for a layout pass.
        canvas.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 400, 600);
        canvas.setOnStickerOperationListener(new Recorder());
        canvas.setBitmap(solid(200, 200, Color.GREEN));
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private StickerGroupLayer faceSticker() {
        FaceStickerController controller = new FaceStickerController();
        controller.setCanvasView(canvas);
        // Each call makes a new controller bound to the canvas. The test below shows the created
        // sticker becomes a canvas layer and the main cutout sticker.
        return controller.createSticker(solid(100, 100, Color.RED));
    }

    @Test
    public void faceStickerIsALayerAndTheExportHasTheCanvasSize() {
        StickerGroupLayer sticker = faceSticker();
        assertEquals(1, canvas.getLayersList().size());
        assertSame(sticker, canvas.getLayersList().get(0));
        assertSame(sticker, canvas.getMainCutoutSticker());
        // A 100 by 100 sticker translated to (150, 250) covers x 150 to 250 and y 250 to 350, so
        // the canvas centre (200, 300) is red.
        sticker.getMatrix().setTranslate(150, 250);

        List<Bitmap> exported = new ArrayList<>();
        // The export result arrives through a callback, and idling the main looper below is what
        // delivers it.
        canvas.getStickerLayout().exportBitmap(true, exported::add);
        ShadowLooper.idleMainLooper();
        Bitmap out = exported.get(0);
        assertEquals(400, out.getWidth());
        assertEquals(600, out.getHeight());
        assertEquals(Color.RED, out.getPixel(200, 300));
        // (200, 150) falls on the green background image; (200, 20) falls outside it, where the
        // export is white.
        assertEquals(Color.GREEN, out.getPixel(200, 150));
        assertEquals(Color.WHITE, out.getPixel(200, 20));
    }

    @Test
    public void deleteActionAndDeleteIconRemoveTheHandledLayer() {
        StickerGroupLayer first = faceSticker();
        // This action code removes the handled layer: the list empties, the layer is flagged
        // deleted and onLayerDeleted fires.
        canvas.performStickerAction(72001);
        assertTrue(canvas.getLayersList().isEmpty());
        assertTrue(first.isDeleted());
        assertTrue(events.contains("deleted"));

        StickerGroupLayer second = faceSticker();
        // The second sticker covers x and y from 100 to 200. The tap at (100, 200) hits its
        // corner, which the test name ties to the delete icon. It removes the layer without
        // reporting an empty-area click.
        second.getMatrix().setTranslate(100, 100);
        tap(100, 200);
        assertFalse(canvas.getLayersList().contains(second));
        assertNull(canvas.getHandingLayer());
        assertFalse(events.contains("empty"));
    }

    @Test
    public void dragMovesTheTouchedLayerAndATapOutsideClearsTheSelection() {
        StickerGroupLayer sticker = faceSticker();
        sticker.getMatrix().setTranslate(100, 100);
        // Selection is cleared first, so the drag has to pick the layer by touch.
        canvas.clearStickerSelection();
        long t = SystemClock.uptimeMillis();
        View layout = canvas.getStickerLayout();
        // Down at (150, 150) lies inside the sticker; the move shifts the touch by +40, +20.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 190, 170, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 190, 170, 0));
        // After the +40, +20 shift the sticker spans x 140 to 240 and y 120 to 220, so (235, 215)
        // is inside and (105, 105) is not.
        assertTrue(sticker.contains(235, 215));
        assertFalse(sticker.contains(105, 105));
        assertSame(sticker, canvas.getHandingLayer());
        assertTrue(events.contains("moved"));

        // (20, 580) is outside every layer, so the handled layer is cleared and onEmptyLayerClick
        // fires.
        tap(20, 580);
        assertNull(canvas.getHandingLayer());
        assertTrue(events.contains("empty"));
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        View layout = canvas.getStickerLayout();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs click handling posted to the main looper before the caller's assertions.
        ShadowLooper.idleMainLooper();
    }

    private class Recorder implements LayerOperationListener {
        @Override public void onLayerDeleted(StickerLayer layer) { events.add("deleted"); }
        @Override public void onLayerEdit(StickerLayer layer) { events.add("edit"); }
        @Override public void onEmptyLayerClick(StickerLayer layer) { events.add("empty"); }
        @Override public void onLayerChanged(StickerLayer layer) { events.add("changed"); }
        @Override public void onLayerIndexChanged(int index, StickerLayer layer) { events.add("index"); }
        @Override public void onLayerMoved(StickerLayer layer) { events.add("moved"); }
        @Override public void onLayerScaled(StickerLayer layer) { events.add("scaled"); }
        @Override public void onLayerTouched(StickerLayer layer) { events.add("touched"); }
        @Override public void onLayerSelected(StickerLayer layer) { events.add("selected"); }
    }
}
