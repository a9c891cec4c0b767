package quasano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The GL layer canvas: the operations it queues and what its renderer makes of them on the Java side (GL draws nothing here). */
@RunWith(RobolectricTestRunner.class)
public class LayerCanvasViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private LayerCanvasView canvas;
    private LayerRenderer renderer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as a layout inflates it
        canvas = new LayerCanvasView(activity, Robolectric.buildAttributeSet().build());
        canvas.setupRenderer();
        canvas.layout(0, 0, 200, 100);
        renderer = (LayerRenderer) canvas.getRenderer();
    }

    private void drawFrame() {
        renderer.onDrawFrame(null);
    }

    /** Queues an Add of a layer showing the bitmap, as the editor does through submitOperation. */
    private void addLayer(quasano.LayerType type, Bitmap bitmap) {
        LayerState add = new LayerState();
        add.setAction(LayerAction.Add);
        add.setLayerType(type);
        LayerItem item = new LayerItem();
        item.getProperties().getContent().getImage().setEnabled(true);
        item.getProperties().getContent().getImage().setBitmap(bitmap);
        add.setLayer(item);
        canvas.submitOperation(add);
    }

    @Test
    public void aBlendIsQueuedWithItsParameters() {
        canvas.applyBlend(2, BlendMode.Normal, 0.6f, false);

        List<LayerState> queued = renderer.getPendingOperations();
        assertEquals(1, queued.size());
        LayerState operation = queued.get(0);
        assertEquals(LayerAction.Modify, operation.getAction());
        assertEquals(2, operation.getIndex());
        BlendSettings flags = operation.getChangeFlags().getContent().getBlend();
        assertTrue(flags.getChanged() && flags.getValueChanged() && flags.isEnabled());
        assertFalse(operation.getChangeFlags().getMask().getBlend().getChanged());
        GrainEffect blend = operation.getLayer().getProperties().getContent().getBlend();
        assertTrue(blend.isEnabled());
        assertEquals(BlendMode.Normal, blend.getBlendMode());
        assertEquals(0.6f, blend.getOpacity(), 0f);
    }

    @Test
    public void adjustmentsReachTheLayerCentredOnNeutral() {
        addLayer(quasano.LayerType.Background, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        addLayer(quasano.LayerType.Common, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        AdjustParams params = new AdjustParams();
        params.brightness = 1.4f;
        params.contrast = 1f;
        params.saturation = 1f;
        params.temperature = 1.3f;
        params.exposure = 1.5f;
        params.vignette = 0.6f;
        canvas.applyAdjustments(params, null);
        canvas.applyAdjustmentsToLayer(params, 0, new MaskData());
        drawFrame();

        float[] background = LayerRenderer.adjustUniforms(renderer.getBackgroundLayer().getLayer().getProperties().getContent());
        assertArrayEquals(new float[]{0.2f, 1f, 1f, 0.5f, 0.3f, 0f, 0.35f, 0f}, background, 1e-5f);
        // the mask part gets the same values as the content part, temperature too
        float[] mask = LayerRenderer.adjustUniforms(renderer.getLayers().get(0).getLayer().getProperties().getMask());
        assertArrayEquals(background, mask, 1e-5f);
        assertEquals(0.5f, renderer.getLayers().get(0).getLayer().getProperties().getMask().getAdjustments().getExposure().getSecondValue(), 1e-5f);
    }

    @Test
    public void layersMoveSwitchAndGoWithTheirMatrices() {
        LayerOperationView operationView = new LayerOperationView(activity);
        canvas.setLayerOperationView(operationView);
        Bitmap first = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        addLayer(quasano.LayerType.Common, first);
        addLayer(quasano.LayerType.Common, second);
        Matrix matrix = new Matrix();
        matrix.setTranslate(30f, 10f);
        canvas.setLayerRect(7, new ColorRanges(0.1f, 0.2f, 0.5f, 0.6f), 1, matrix);
        canvas.switchLayer(1, 0);
        drawFrame();

        ArrayList<LayerState> layers = renderer.getLayers();
        assertSame(second, layers.get(0).getBitmap());
        assertSame(matrix, layers.get(0).getMatrix());
        assertEquals(7, layers.get(0).getLayer().getId());
        assertEquals(0.5f, layers.get(0).getLayer().getProperties().getContent().getImage().getRect().getRight(), 0f);
        assertArrayEquals(new float[]{0.1f, 0.2f, 0.5f, 0.6f}, LayerRenderer.layerRect(layers.get(0), 200, 100), 0f);
        // the operation view hears of the new order
        assertSame(second, operationView.getLayers().get(0).getBitmap());

        canvas.setLayerVisible(1, false);
        drawFrame();
        assertEquals(1, renderer.getLayers().size());
        assertSame(second, renderer.getLayers().get(0).getBitmap());
    }

    @Test
    public void draggingTheOperationViewMovesTheBackgroundRect() {
        LayerOperationView operationView = new LayerOperationView(activity);
        operationView.layout(0, 0, 200, 100);
        canvas.setLayerOperationView(operationView);
        long now = SystemClock.uptimeMillis();
        operationView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        operationView.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60f, 10f, 0));

        LayerState operation = renderer.getPendingOperations().get(0);
        assertEquals(quasano.LayerType.Background, operation.getLayerType());
        assertTrue(operation.getChangeFlags().getContent().getImageChanges().isEnabled());
        ColorRanges rect = operation.getLayer().getProperties().getContent().getImage().getRect();
        assertEquals(0.25f, rect.getLeft(), 1e-5f);
        assertEquals(1.25f, rect.getRight(), 1e-5f);
        assertEquals(1f, rect.getBottom(), 1e-5f);
    }

    @Test
    public void aFilterIsRenderedFromTheLayersBitmapAndReplacesTheFilterBitmap() throws Exception {
        // a 2x2x2 look-up grid (two 2x2 tiles side by side) that inverts every colour
        Bitmap grid = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        for (int b = 0; b < 2; b++) {
            for (int g = 0; g < 2; g++) {
                for (int r = 0; r < 2; r++) {
                    grid.setPixel(b * 2 + r, g, Color.rgb(255 - r * 255, 255 - g * 255, 255 - b * 255));
                }
            }
        }
        File gridFile = folder.newFile("invert.png");
        try (FileOutputStream out = new FileOutputStream(gridFile)) {
            grid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        addLayer(quasano.LayerType.Background, photo);
        drawFrame();
        FilterBean bean = new FilterBean();
        bean.filterSpec = new FilterSpec(gridFile.getPath(), 1f);
        canvas.applyFilter(-1, false, bean);

        LayerState operation = renderer.getPendingOperations().get(0);
        EffectSet content = operation.getLayer().getProperties().getContent();
        Bitmap filtered = content.getFilter().getBitmap();
        assertEquals(6, filtered.getWidth());
        assertEquals(Color.CYAN, filtered.getPixel(3, 2));
        assertTrue(content.getFilter().isEnabled());
        assertFalse(content.getFilterBitmap().isEnabled());

        // no spec clears the filter and queues no new bitmap
        canvas.applyFilter(-1, false, new FilterBean());
        drawFrame();
        assertFalse(renderer.getBackgroundLayer().getLayer().getProperties().getContent().getFilter().isEnabled());
        assertEquals(0f, LayerRenderer.filterMix(renderer.getBackgroundLayer().getLayer().getProperties().getContent()), 0f);
    }

    @Test
    public void aLutReplacesTheFilterBitmapAndATurnedOffLutDropsItsCube() {
        addLayer(quasano.LayerType.Background, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        canvas.applyBackgroundBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0.7f, "film");
        drawFrame();
        EffectSet content = renderer.getBackgroundLayer().getLayer().getProperties().getContent();
        assertEquals(0.7f, LayerRenderer.filterMix(content), 0f);

        byte[] cube = new byte[2 * 2 * 2 * 3];
        canvas.applyLut(-1, 0.5f, cube);
        drawFrame();
        assertSame(cube, content.getLut().getCube());
        assertEquals(0.5f, content.getLut().getIntensity(), 0f);
        assertNull(content.getFilterBitmap().getBitmap());
        assertEquals(0f, LayerRenderer.filterMix(content), 0f);

        canvas.applyBackgroundBitmap(null, 1f, "none");
        drawFrame();
        assertFalse(content.getLut().isEnabled());
        assertNull(content.getLut().getCube());
    }

    @Test
    public void exportsDrawAtTheBackgroundsSizeAndOnlyProLeavesTheWatermarkOut() {
        addLayer(quasano.LayerType.Background, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        drawFrame();
        List<Bitmap> saved = new ArrayList<>();
        canvas.exportAllLayers(false, saved::add);
        assertEquals(LayerAction.ExportAllLayers, renderer.getPendingOperations().get(0).getAction());
        drawFrame();
        assertEquals(1, saved.size());
        assertEquals(400, saved.get(0).getWidth());
        assertEquals(300, saved.get(0).getHeight());

        canvas.exportAllLayers(true, saved::add);
        assertEquals(LayerAction.ExportAllLayersWithoutWatermark, renderer.getPendingOperations().get(0).getAction());
    }
}
