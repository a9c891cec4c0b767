/*
 * Loads an emoji template either from a folder already on disk or, failing that, by downloading it
 * through StickerCache and then reading the unpacked folder. Parsing runs on a background task,
 * and its outcome, download progress and every failure are posted to the UI thread. There the
 * parsed template is stored before onLoaded fires. A caller sets the callback, calls load, and
 * reads getTemplate after onLoaded; every read replaces the template field, leaving null after a
 * failed one.
 */
package quasano;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import bolts.Task;

import cn.quasano.emotions.cutout.EmojiTemplateActivity;

import com.liulishuo.filedownloader.BaseDownloadTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Reads an emoji template from its folder (config.json with the size, the background image and the
 * sticker layers), downloading and unpacking the template's archive first when the folder is not
 * there yet. The callback runs on the UI thread.
 */
public class TemplateLoader {
    public static final String CONFIG_FILE = "config.json";
    public static final String BACKGROUND_FILE = "back";

    public interface LoadCallback {
        void onLoaded();

        void onFailed();

        /** what: 1 while downloading; progress in percent. */
        void onProgress(int what, int progress);
    }

    /**
     * The callback is checked at each delivery on the UI thread, so clearing it drops pending
     * results without error.
     */
    private LoadCallback callback;
    private EmojiTemplate template;

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public EmojiTemplate getTemplate() {
        return template;
    }

    public void load(EmojiTemplateActivity activity, StickerResource item) {
        File folder = folderOf(item);
        // A folder counts as ready only when config.json is a file inside it; a folder without
        // that file falls through to downloading.
        if (folder != null && new File(folder, CONFIG_FILE).isFile()) {
            read(folder, item);
            return;
        }
        // Only a ResourceItem with a download URL can be fetched; anything else fails at once,
        // still reported asynchronously on the UI thread.
        if (!(item instanceof ResourceItem) || TextUtils.isEmpty(item.getDownloadUrl())) {
            fail();
            return;
        }
        StickerCache.INSTANCE.downloadSticker(activity, (ResourceItem) item, new ResourceDownloadListener() {
            @Override
            public void onProgress(int percent) {
                // Progress from the downloader is re-posted to the UI thread and tagged 1 for
                // downloading.
                Task.call(() -> {
                    if (callback != null) {
                        callback.onProgress(1, percent);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }

            @Override
            public void onFilesReady(File configFile, File backFile, File frontFile) {
                // The folder to read is taken from the delivered config file, not from folderOf.
                read(configFile.getParentFile(), item);
            }

            @Override
            public void onReset() {
                fail();
            }

            @Override
            public void onError(BaseDownloadTask task) {
                super.onError(task);
                fail();
            }
        });
    }

    /** The template's folder: its file path when that is a folder, else where its archive unpacks. */
    static File folderOf(StickerResource item) {
        // An existing directory at the file path comes first. Otherwise the archive's local path
        // is derived from the URL without checking that it exists, and null is returned when
        // neither applies.
        if (!TextUtils.isEmpty(item.getFilePath()) && new File(item.getFilePath()).isDirectory()) {
            return new File(item.getFilePath());
        }
        if (TextUtils.isEmpty(item.getDownloadUrl())) {
            return null;
        }
        return new File(StickerCache.INSTANCE.getLocalZipPath(item.getDownloadUrl()));
    }

    private void read(File folder, StickerResource item) {
        Task.callInBackground(() -> parse(folder, item)).continueWith(t -> {
            // Any exception in parse, such as a missing or malformed config.json, faults the task,
            // leaves the template null and ends in onFailed.
            template = t.isFaulted() ? null : t.getResult();
            if (callback != null) {
                if (template != null) {
                    callback.onLoaded();
                } else {
                    callback.onFailed();
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void fail() {
        Task.call(() -> {
            if (callback != null) {
                callback.onFailed();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** The template in folder; its items' image paths are under folder. */
    static EmojiTemplate parse(File folder, StickerResource item) throws Exception {
        JSONObject json = new JSONObject(readText(new File(folder, CONFIG_FILE)));
        EmojiTemplate template = new EmojiTemplate();
        template.resource = item;
        template.path = folder.getAbsolutePath();
        // The background file name comes from the config's background key and defaults to back; if
        // that file is absent, the template simply has no background.
        File back = new File(folder, json.optString("background", BACKGROUND_FILE));
        if (back.isFile()) {
            template.background = new EmojiTemplate.Background();
            template.background.path = back.getAbsolutePath();
            template.background.resource = item;
        }
        JSONArray layers = json.optJSONArray("layers");
        if (layers != null) {
            for (int i = 0; i < layers.length(); i++) {
                // Entries for which fromJson returns null are skipped, so such a layer does not
                // fail the whole template.
                StickerItem layer = StickerItem.fromJson(layers.optJSONObject(i), template.path);
                if (layer != null) {
                    layer.sticker.setPath(layer.config.filePath);
                    template.items.add(layer);
                }
            }
        }
        // optInt yields 0 when a key is missing or not a number.
        template.size.width = json.optInt("width");
        template.size.height = json.optInt("height");
        // Only the width is tested. When it is not positive, both dimensions are taken from the
        // background's header, decoded without loading its pixels.
        if (template.size.width <= 0 && template.background != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(template.background.path, options);
            template.size.width = options.outWidth;
            template.size.height = options.outHeight;
        }
        template.empty = template.background == null && template.items.isEmpty();
        return template;
    }

    private static String readText(File file) {
        return kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
    }
}
