/*
 * Checks FaceStickerController placing stickers on an EmojiEditCanvasView laid out at 400x600 and
 * holding a 400x400 bitmap. One test writes a PNG with one red square, points the AI host setting
 * at StandInServer, runs detectFaces and waits on the main looper until the callback has created a
 * sticker from the returned face. The other adds three template items directly and checks which
 * ones become canvas layers and which become frames. setCanvasView must be called before either
 * test, because both read their results back from the canvas.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;

import cn.quasano.emotions.cutout.view.EmojiEditCanvasView;

import com.fennomex.camera.lite.tricks.FaceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FaceStickerControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private EmojiEditCanvasView canvas;
    private FaceStickerController controller;

    @Before
    public void setUp() {
        // The canvas is measured and laid out at a fixed size, which gives it the width and height
        // the controller uses when it places stickers.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new EmojiEditCanvasView(activity, null);
        activity.setContentView(canvas);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 400, 600);
        canvas.setBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        controller = new FaceStickerController();
        controller.setCanvasView(canvas);
    }

    @After
    public void dropSettings() {
        // Removes the host setting written by the detection test so the next test starts without
        // it.
        StandInServer.clearSettings();
    }

    /** A blue 600x400 photo with a red square where the stand-in AI host finds its one face. */
    private String photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.BLUE);
        // The clip limits the second drawColor to the 200x200 square from (200,100) to (400,300),
        // leaving the rest blue.
        c.clipRect(200, 100, 400, 300);
        c.drawColor(Color.RED);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void aPhotoWithOneFacePlacesOneStickerOnTheCanvas() throws Exception {
        // The setting file is written inside the temporary folder and names StandInServer's base
        // address as the AI host that detectFaces contacts.
        StandInServer.setting(folder.getRoot(), "camera_common_host.prop", "ai.host=" + StandInServer.base());
        AtomicReference<Integer> code = new AtomicReference<>();
        List<String> calls = new ArrayList<>();
        controller.detectFaces(activity, photo(), new FaceStickerController.FaceSelectCallback() {
            @Override
            public void onSingleFace() {
                calls.add("single");
            }

            @Override
            public void onResult(int result, Bitmap faceBitmap) {
                // onResult may arrive off the main thread; creating the sticker on the UI thread
                // and setting code last means the wait loop ends only after the sticker exists.
                activity.runOnUiThread(() -> {
                    if (faceBitmap != null) {
                        controller.createSticker(faceBitmap);
                    }
                    code.set(result);
                });
            }

            @Override
            public void onMultipleFaces(List<FaceInfo> faceList, String json, String params, boolean isStatic) {
                calls.add("several");
            }
        }, true);
        // Waits for up to 30 seconds, idling the main looper so the posted runnable runs and
        // sleeping so the network thread can make progress.
        for (long end = System.currentTimeMillis() + 30_000; code.get() == null && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Integer.valueOf(1), code.get());
        assertEquals(List.of("single"), calls);
        assertEquals(1, canvas.getLayersList().size());
        StickerGroupLayer sticker = (StickerGroupLayer) canvas.getLayersList().get(0);
        // 200 matches the side of the red square drawn by photo().
        assertEquals(200, sticker.getWidth());
        assertSame(sticker, canvas.getMainCutoutSticker());
    }

    @Test
    public void templateStickersArePlacedInTheirOrderAndGifItemsBecomeFrames() {
        EmojiTemplate template = new EmojiTemplate();
        // The template's width is set to the canvas bitmap's width of 400.
        template.size.width = 400;
        for (int i = 0; i < 3; i++) {
            StickerItem item = new StickerItem();
            item.config = new BackgroundLayer();
            item.config.layerType = 2;
            // Bitmap widths of 50, 51 and 52 tell the items apart, because width is 50 for all
            // three.
            item.bitmap = Bitmap.createBitmap(50 + i, 50, Bitmap.Config.ARGB_8888);
            item.width = 50;
            item.matrix = new Matrix();
            // Only the third item (i == 2) is a gif.
            item.gif = i == 2;
            template.items.add(item);
            controller.addTemplateSticker(item, template);
        }

        List<StickerLayer> layers = canvas.getLayersList();
        // The two non-gif items become layers in the order they were added: widths 50 and 51 come
        // from their bitmaps, because item.width is 50 for both.
        assertEquals(2, layers.size());
        assertEquals(50, layers.get(0).getWidth());
        assertEquals(51, layers.get(1).getWidth());
        // The last layer placed becomes the current sticker.
        assertSame(layers.get(1), controller.getCurrentSticker());
        // The gif item goes to the controller's sticker list, not to the canvas, and keeps its
        // bitmap.
        assertEquals(1, controller.getStickers().size());
        assertNotNull(controller.getStickers().get(0).getBitmap());
    }
}
