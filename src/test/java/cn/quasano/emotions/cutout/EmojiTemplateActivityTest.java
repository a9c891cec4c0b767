/*
 * Drives the emoji template editor end to end: a template folder and a PNG photo are written to a
 * temporary folder, and the editor is started the way a feed screen starts it. The gallery request
 * it makes under code 9001 is then answered with the photo. After that, placedFace waits for the
 * face to sit in its slot, and save taps save and follows the intent to the finished screen. Each
 * test calls open before placedFace or save, and the host setting that open writes is dropped
 * after every test.
 */
package cn.quasano.emotions.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.belsaren.picku.free.model.TemplateParams;
import com.belsaren.picku.gallery.ui.GalleryActivity;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.quasano.emotions.cutout.view.EmojiEditCanvasView;
import cn.quasano.photoeditor.R;
import quasano.MainLooper;
import quasano.ResourceItem;
import quasano.ResourceType;
import quasano.StandInServer;
import quasano.StickerGroupLayer;
import quasano.StickerLayer;

/** The emoji template editor: a template from the feed, a photo with a face, the face's cutout on the canvas, saved. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTemplateActivityTest {

    /**
     * Holds the photo, the template folder and the host setting file, fresh for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void forgetLastClick() throws Exception {
        // The field is static, hence the null receiver on setLong, and resetting it before each
        // test keeps an earlier test's click time from carrying over.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE, not the minimum itself, leaves headroom: a current time minus
        // this value stays a positive long, while subtracting Long.MIN_VALUE would overflow.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void dropSettings() {
        // open writes camera_common_host.prop on every run, so it is cleared here to keep it out
        // of the next test.
        StandInServer.clearSettings();
    }

    private static void writePng(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A photo the stand-in AI host finds one face in per 400 pixels of width (each at 100..300 of
     * its 400): blue, with a red first face and a green second one.
     */
    private String photo(int width) throws Exception {
        // The height is fixed at 400, so faces sit at y 100..300; width 400 holds only the red
        // square at x 100..300, and width 800 adds the green one at x 500..700.
        Bitmap bitmap = Bitmap.createBitmap(width, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // clipRect intersects with the current clip, so without save and restore the green clip
        // would be empty (100..300 and 500..700 do not overlap) and nothing green would be drawn.
        canvas.save();
        canvas.clipRect(100, 100, 300, 300);
        canvas.drawColor(Color.RED);
        canvas.restore();
        // With width 400 this rectangle lies wholly outside the bitmap, so drawColor changes no
        // pixels.
        canvas.clipRect(500, 100, 700, 300);
        canvas.drawColor(Color.GREEN);
        File file = folder.newFile();
        writePng(bitmap, file);
        return file.getPath();
    }

    /** A downloaded template: a white background and one face slot (a mask layer) with a grey placeholder. */
    private ResourceItem template(int templateType) throws Exception {
        return template(templateType, "");
    }

    /** As above, with more layers (JSON objects, each after a comma) behind the face slot. */
    private ResourceItem template(int templateType, String moreLayers) throws Exception {
        // newFolder throws if the folder already exists, so one test can build only one template.
        File dir = folder.newFolder("template");
        Bitmap back = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        back.eraseColor(Color.WHITE);
        writePng(back, new File(dir, "back"));
        Bitmap slot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        slot.eraseColor(Color.GRAY);
        writePng(slot, new File(dir, "face.png"));
        // The slot is sticker_type 7, the type placedFace counts; its matrix, read row by row,
        // scales the 100x100 image by 2 and moves it by (100,100), so the slot covers 100..300 of
        // the 400x400 template; moreLayers lands inside the layers array after the slot, so it
        // must begin with a comma.
        String config = "{\"width\":400,\"height\":400,\"layers\":[{\"id\":\"slot\",\"sticker_type\":7,\"name\":\"face.png\","
                + "\"width\":100,\"height\":100,\"matrix\":[2,0,100,0,2,100,0,0,1]}" + moreLayers + "]}";
        Files.write(new File(dir, "config.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
        ResourceItem item = new ResourceItem(new JSONObject().put("id", "80002").put("name", "Animals pick 2")
                .put("templateType", templateType), 1, "Animals", ResourceType.EMOTION);
        // Without this path the item has no folder to read; the last test relies on that for a
        // template that cannot be loaded.
        item.setFilePath(dir.getPath());
        return item;
    }

    /** The next screen the editor started for a result under requestCode (those started before are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity editor, int requestCode) throws Exception {
        // A one-element array lets the lambda hand its match back, since captured locals must be
        // effectively final.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        MainLooper.waitForAdvancing(() -> {
            // Each poll removes the next recorded start, so starts under other request codes are
            // dropped as they are passed over.
            ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
            if (next != null && next.requestCode == requestCode) {
                found[0] = next;
            }
            return found[0] != null;
        }, 30_000);
        return found[0];
    }

    /** Opens the editor on the template as the feed does and picks the photo in the gallery it opens. */
    private EmojiTemplateActivity open(ResourceItem template, String photo) throws Exception {
        // The ai.host setting names StandInServer's base address, which serves the face results
        // that photo relies on.
        StandInServer.setting(folder.getRoot(), "camera_common_host.prop", "ai.host=" + StandInServer.base());
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the plain feed activity; the editor is then built from
        // that intent, since Robolectric does not launch it.
        EmojiTemplateActivity.start(feed, new TemplateParams("tem", "template"), template);
        EmojiTemplateActivity editor = Robolectric.buildActivity(EmojiTemplateActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().visible().get();
        ShadowActivity.IntentForResult gallery = startedForResult(editor, 9001);
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        if (photo != null) {
            picked.add(photo);
        }
        // With a photo the gallery answers RESULT_OK and a one-path list; with null it answers
        // RESULT_CANCELED and an empty list.
        shadowOf(editor).receiveResult(gallery.intent, photo != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putStringArrayListExtra(GalleryActivity.EXTRA_PATHS, picked));
        return editor;
    }

    /** Waits for the template to be on the canvas with the face in its slot, and returns the face's bitmap. */
    private static Bitmap placedFace(EmojiTemplateActivity editor) throws Exception {
        EmojiEditCanvasView canvas = editor.findViewById(R.id.mx);
        // The wait ends only when aal, the view save taps, is visible and a7t is not.
        MainLooper.waitForAdvancing(() -> editor.findViewById(R.id.aal).getVisibility() == View.VISIBLE
                && editor.findViewById(R.id.a7t).getVisibility() != View.VISIBLE, 30_000);
        // The template declares one sticker_type 7 slot, so exactly one type 7 group layer is
        // expected, even when the photo has two faces.
        int faceStickers = 0;
        for (StickerLayer layer : canvas.getLayersList()) {
            if (layer instanceof StickerGroupLayer && ((StickerGroupLayer) layer).type == 7) {
                faceStickers++;
            }
        }
        assertEquals(1, faceStickers);
        return canvas.getMainCutoutSticker().getBitmap();
    }

    @Test
    public void aTemplateWithAPhotoOfOneFacePlacesOneStickerAndSavesAJpeg() throws Exception {
        EmojiTemplateActivity editor = open(template(3), photo(400));
        Bitmap face = placedFace(editor);
        // The face square in photo is 200 px wide (100..300), and so is the cutout.
        assertEquals(200, face.getWidth());
        // (100, 100) is the cutout's centre: strong red with almost no blue shows the red face was
        // cut out, not the blue background.
        int middle = face.getPixel(100, 100);
        assertTrue(Color.red(middle) > 240 && Color.blue(middle) < 16);

        File saved = save(editor);
        assertTrue(saved.getName().endsWith(".jpg"));
        byte[] head = new byte[2];
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the content is JPEG and not only the
        // name.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        assertEquals("PhotoEditor", saved.getParentFile().getName());
    }

    /** Taps save and returns the image the finished screen was opened with. */
    private static File save(EmojiTemplateActivity editor) throws Exception {
        editor.findViewById(R.id.aal).performClick();
        Intent[] result = new Intent[1];
        MainLooper.waitForAdvancing(() -> {
            // Other activities started on the way are consumed and skipped; only the finished
            // screen's intent ends the wait.
            Intent next = shadowOf(editor).getNextStartedActivity();
            if (next != null && EmotionCompleteActivity.class.getName().equals(next.getComponent().getClassName())) {
                result[0] = next;
            }
            return result[0] != null;
        }, 30_000);
        return new File(result[0].getStringExtra("image_path"));
    }

    @Test
    public void aTemplateWithOneAnimationFrameSavesThatFrame() throws Exception {
        // The extra layer is animated (isGif), reuses face.png and has the identity matrix.
        EmojiTemplateActivity editor = open(template(3, ",{\"id\":\"frame\",\"sticker_type\":0,\"name\":\"face.png\","
                + "\"isGif\":true,\"width\":100,\"height\":100,\"matrix\":[1,0,0,0,1,0,0,0,1]}"), photo(400));
        placedFace(editor);
        assertTrue(save(editor).isFile());
    }

    @Test
    public void withSeveralFacesTheFacePickerChoosesTheOnePlaced() throws Exception {
        // Width 800 gives two faces, so the editor asks for a choice under request code 9006
        // instead of placing one.
        EmojiTemplateActivity editor = open(template(3), photo(800));
        ShadowActivity.IntentForResult picker = startedForResult(editor, 9006);
        assertEquals(CutoutActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The picker's answer is a JSON string under extra_data; index 1 names the second face,
        // the green one at x 500..700.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_data", new JSONObject().put("index", 1).toString()));
        int middle = placedFace(editor).getPixel(100, 100);
        assertTrue(Color.green(middle) > 240 && Color.red(middle) < 16);
    }

    @Test
    public void backAsksOnceWhatCouldBeBetterThenLeaves() throws Exception {
        EmojiTemplateActivity editor = open(template(3), photo(400));
        placedFace(editor);
        // The first back press shows a dialog and does not finish; only after hz and then ar4 are
        // tapped on it is the editor finishing.
        editor.onBackPressed();
        Dialog suggest = ShadowDialog.getLatestDialog();
        assertTrue(suggest.isShowing());
        assertFalse(editor.isFinishing());
        suggest.findViewById(R.id.hz).performClick();
        suggest.findViewById(R.id.ar4).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void noPhotoPickedClosesTheEditor() throws Exception {
        EmojiTemplateActivity editor = open(template(3), null);
        // The cancelled gallery alone finishes the editor, with no wait.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aTemplateThatCannotBeLoadedSaysSoAndClosesTheEditor() throws Exception {
        // No file path is set, so no template folder exists to load.
        ResourceItem missing = new ResourceItem(new JSONObject().put("id", "80009").put("name", "Gone")
                .put("templateType", 3), 1, "Animals", ResourceType.EMOTION);
        EmojiTemplateActivity editor = open(missing, photo(400));
        MainLooper.waitForAdvancing(editor::isFinishing, 30_000);
        assertEquals(editor.getString(R.string.jy), ShadowToast.getTextOfLatestToast());
    }
}
