/*
 * Writes an EmojiTemplate to a folder: a copy of the background, each sticker's bitmap, and last
 * config.json holding the size, the background file name and one JSON layer per sticker. save
 * chooses the folder, records it in template.path before writing anything, and turns any
 * IOException or JSONException into false. Files written before a failure stay in place, and
 * config.json is missing whenever a step before it failed.
 */
package quasano;


import com.fennomex.camera.common.util.BitmapUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Writes an emoji template as a folder TemplateLoader reads: config.json, the background "back" and one image a layer. */
public final class TemplateSaver {
    /**
     * The single instance; the constructor is private.
     */
    public static final TemplateSaver INSTANCE = new TemplateSaver();

    private TemplateSaver() {
    }

    /** Into the template's own folder when overwrite is set and it has one, else a new folder in files/emoji_templates; sets template.path. */
    public boolean save(EmojiTemplate template, boolean overwrite) {
        // A new folder is named by the current milliseconds, so two saves in the same millisecond
        // share a folder.
        File folder = overwrite && template.path != null ? new File(template.path)
                : new File(new File(AppContext.getContext().getFilesDir(), "emoji_templates"), String.valueOf(System.currentTimeMillis()));
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        // Set even when writing fails later, so after a false result template.path already names
        // the new folder.
        template.path = folder.getAbsolutePath();
        try {
            JSONObject json = new JSONObject();
            json.put("width", template.size.width);
            json.put("height", template.size.height);
            if (template.background != null && template.background.path != null) {
                File back = new File(folder, TemplateLoader.BACKGROUND_FILE);
                // The copy is skipped when the source already is the target file, as when an
                // overwritten template's background is its own back file.
                if (!back.getAbsolutePath().equals(new File(template.background.path).getAbsolutePath())) {
                    FilesKt.copyTo(new File(template.background.path), back, true, 8192);
                }
                json.put("background", TemplateLoader.BACKGROUND_FILE);
            }
            JSONArray layers = new JSONArray();
            for (int i = 0; i < template.items.size(); i++) {
                StickerItem item = template.items.get(i);
                // Each layer is serialized with its index and a fresh identity Matrix.
                JSONObject layer = item.toJson(i, new android.graphics.Matrix());
                // A sticker without a bitmap or a name still gets its layer entry, but no image
                // file.
                if (item.bitmap != null && item.name != null) {
                    BitmapUtils.saveBitmapToFile(AppContext.getContext(), item.bitmap, new File(folder, item.name).getAbsolutePath(), 100);
                }
                layers.put(layer);
            }
            json.put("layers", layers);
            FilesKt.writeText(new File(folder, TemplateLoader.CONFIG_FILE), json.toString(), Charsets.UTF_8);
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }
}
