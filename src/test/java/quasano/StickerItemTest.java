/*
 * Round-trips StickerItem through toJson and fromJson. Three layers are saved with 1-based
 * indexes, parsed back with DIR as the composition folder, saved again, and the two JSON strings
 * must match. Further tests show that names resolving outside DIR give empty paths, a null object
 * gives null, and an older overlay object comes back with xmode 1.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.belsaren.picku.free.text.model.CustomTextInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saving a composition's layers to JSON and loading them back. */
@RunWith(RobolectricTestRunner.class)
public class StickerItemTest {

    /**
     * Composition folder that fromJson resolves file names against, for example DIR +
     * "/sticker_1.webp" for the first layer.
     */
    private static final String DIR = "/data/comp/1";

    private static StickerItem layer(String id, ResourceType2 type, int layerType) {
        StickerItem item = new StickerItem();
        item.sticker = new StickerResource(id, "", type);
        item.config = new BackgroundLayer();
        item.config.layerType = layerType;
        item.matrix = new Matrix();
        // A non-uniform scale (2, 0.5) followed by a translation (30, 40), so a lost or swapped
        // matrix value would change the saved JSON.
        item.matrix.setScale(2f, 0.5f);
        item.matrix.postTranslate(30f, 40f);
        item.width = 300;
        item.height = 200;
        return item;
    }

    private static StickerItem cutoutWithEffects() {
        // Sets every nested config block, a filter and a mask, so each one goes through the round
        // trip.
        StickerItem item = layer("cut-1", ResourceType2.CUTOUT_FOREGROUND, 1);
        item.config.flipH = true;
        item.config.locked = true;
        item.config.flag = 3;
        item.config.outRectInfo = new OutRectInfo();
        item.config.outRectInfo.outRect = new Rect(1, 2, 301, 202);
        StickerFilter filter = new StickerFilter();
        filter.id = 12;
        filter.type = 1;
        filter.process = 0.75f;
        item.filters = new ArrayList<>(Arrays.asList(filter));
        item.config.adjustParams = new AdjustParams();
        item.config.adjustParams.brightness = 0.25f;
        item.config.adjustParams.hue = -0.5f;
        item.config.blendParams = new BlendParams();
        item.config.blendParams.tone = 0.5f;
        item.config.blendParams.edge = 4;
        item.config.overlayParams = new OverlayParams();
        item.config.overlayParams.xmode = 1;
        item.config.overlayParams.type = 5;
        item.config.overlayParams.process = 60;
        item.config.blurParams = new BlurParams();
        item.config.blurParams.type = 2;
        item.config.blurParams.process = 0.5f;
        StickerItem mask = layer("mask-1", ResourceType2.MASK, 7);
        mask.maskMode = 2;
        item.masks = new ArrayList<>(Arrays.asList(mask));
        return item;
    }

    @Test
    public void layersRoundTripThroughJson() throws Exception {
        StickerItem text = layer("text-1", ResourceType2.TEXT, 3);
        text.config.textInfo = new CustomTextInfo("hello", 0xff00ff00, true, 7);
        StickerItem[] layers = {cutoutWithEffects(), text, layer("fx-1", ResourceType2.EFFECTS, 6)};
        // This constructor is used to give the effects layer a download URL; the last assertion
        // checks that the URL survives reloading.
        layers[2].sticker = new StickerResource("fx-1", 0, "", 0, "", "", "", "https://cdn.example/fx.png", "", false, "", ResourceType2.EFFECTS, 0, 0, null, 0);

        JSONArray saved = new JSONArray();
        for (int i = 0; i < layers.length; i++) {
            // The index shows up in file names: the first layer's file is sticker_1.webp and its
            // mask's file is mask_101.webp.
            saved.put(layers[i].toJson(i + 1, new Matrix()));
        }
        // Reparsing from the string makes the check cover the text form rather than shared JSON
        // objects.
        JSONArray reloaded = new JSONArray(saved.toString());
        for (int i = 0; i < layers.length; i++) {
            StickerItem back = StickerItem.fromJson(reloaded.getJSONObject(i), DIR);
            // The strings must match exactly, so every field toJson writes has to come back
            // unchanged through fromJson.
            assertEquals(saved.getJSONObject(i).toString(), back.toJson(i + 1, new Matrix()).toString());
        }

        StickerItem cutout = StickerItem.fromJson(reloaded.getJSONObject(0), DIR);
        assertEquals(DIR + "/sticker_1.webp", cutout.config.filePath);
        assertEquals(DIR + "/mask_101.webp", cutout.masks.get(0).config.filePath);
        assertEquals(2, cutout.masks.get(0).maskMode);
        // flipH was set on the config, and after reloading it appears on the item itself.
        assertTrue(cutout.flipH);
        assertEquals(new Rect(1, 2, 301, 202), cutout.config.outRectInfo.outRect);
        assertEquals(0.75f, cutout.filters.get(0).process, 0f);
        assertEquals("hello", StickerItem.fromJson(reloaded.getJSONObject(1), DIR).config.textInfo.getText());
        assertEquals("https://cdn.example/fx.png", StickerItem.fromJson(reloaded.getJSONObject(2), DIR).sticker.getDownloadUrl());
    }

    @Test
    public void aFileNameThatLeavesItsFolderIsRefused() throws Exception {
        // "../../other/secret.webp" resolves outside DIR, so both the config path and the
        // sticker's file path come back empty.
        JSONObject escaping = new JSONObject().put("id", "x").put("sticker_type", 1).put("name", "../../other/secret.webp");
        StickerItem item = StickerItem.fromJson(escaping, DIR);
        assertEquals("", item.config.filePath);
        assertEquals("", item.sticker.getFilePath());

        JSONObject listed = new JSONObject().put("id", "y").put("sticker_type", 4)
                .put("name_list", new JSONArray().put("a.webp").put("../b.webp"));
        StickerItem fromList = StickerItem.fromJson(listed, DIR);
        // Each list entry is checked on its own: a.webp resolves under DIR, "../b.webp" becomes
        // "", and the list keeps its length.
        assertEquals(Arrays.asList(DIR + "/a.webp", ""), fromList.nameList);
        assertNull(StickerItem.fromJson(null, DIR));
    }

    @Test
    public void legacyOverlayIsMarkedAsTheNewFormat() throws Exception {
        // An overlay saved with xmode 0 is read back with xmode 1, and its process value of 40 is
        // kept.
        JSONObject old = new JSONObject().put("id", "z").put("sticker_type", 1)
                .put("overlay", new JSONObject().put("xmode", 0).put("type", 3).put("process", 40));
        OverlayParams overlay = StickerItem.fromJson(old, DIR).config.overlayParams;
        assertEquals(1, overlay.xmode);
        assertEquals(40, overlay.process);
    }
}
