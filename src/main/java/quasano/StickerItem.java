/*
 * Models one layer of an edited picture, such as a sticker, text, effect or mask with its
 * transform, filters, adjustments and nested masks, and converts it to and from JSON. toJson
 * writes the resource id, type code, size, transform combined with an extra matrix, flags and
 * optional parameter blocks; fromJson reads the same keys back into a StickerResource and
 * BackgroundLayer, resolving file names against a base directory. Integer type codes are shared by
 * toStickerType, toTypeCode and the layerType switches. isValid checks referenced files, the first
 * filter and every mask before use.
 */
package quasano;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterManager;
import com.belsaren.picku.free.text.model.CustomTextInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerItem {

    /**
     * Layer settings that toJson reads and fromJson fills; toJson needs it non-null.
     */
    public BackgroundLayer config;
    public String name;
    public Bitmap bitmap;
    public List<Bitmap> bitmaps;
    public List<StickerItem> childStickers = new ArrayList<>();
    public List<StickerItem> masks;
    public List<StickerFilter> filters;
    public boolean gif = false;

    /**
     * Resolved file paths from the name_list key, kept in input order.
     */
    public List<String> nameList;

    /**
     * Resource description; toJson needs it non-null because it reads the id first.
     */
    public StickerResource sticker;
    public int width;
    public int height;
    /**
     * Item transform; toJson works on a copy, so the extra matrix never changes this field.
     */
    public Matrix matrix;
    public boolean flipH;
    public int layerMenuIndex;
    public int maskMode; // for mask

    /**
     * Text stickers count as valid with no file check. Otherwise a set sticker needs an existing
     * file, only the first filter is checked, and every mask must pass the same test recursively;
     * a null sticker skips the file check.
     */
    public boolean isValid() {
        if (sticker != null) {
            if (sticker.getStickerType() == ResourceType2.TEXT) {
                return true;
            }
        }

        if (sticker != null && !fileExists(sticker.getFilePath())) {
            return false;
        }

        if (filters != null && !filters.isEmpty()) {
            final StickerFilter effectesFilter = filters.get(0);
            if (!isFilterValid(effectesFilter)) {
                return false;
            }
        }

        if (masks != null) {
            for (StickerItem mask: masks) {
                if (!mask.isValid()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Only type 0 filters are checked: they need a known filter with a non-empty path. When that
     * is missing, loadFilters(1) is requested and this check returns false. Null filters and other
     * types pass.
     */
    public static boolean isFilterValid(StickerFilter effectesFilter) {
        if (effectesFilter != null && effectesFilter.type == 0) {
            Filter filter = FilterManager.INSTANCE.getFilter(effectesFilter.id);
            if (filter == null || filter.path == null || filter.path.isEmpty()) {
                FilterManager.INSTANCE.loadFilters(1);
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty path counts as missing; anything existing passes, directories included,
     * since only exists() is tested.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Maps stored type codes to resource types; codes 4 and 5 both become LOCAL and any unknown
     * code falls back to NORMAL.
     */
    public static ResourceType2 toStickerType(int type) {
        ResourceType2 stickerType = ResourceType2.NORMAL;
        switch (type) {
            case 0:
                stickerType = ResourceType2.NORMAL;
                break;
            case 1:
                stickerType = ResourceType2.CUTOUT_FOREGROUND;
                break;
            case 2:
                stickerType = ResourceType2.STATUS;
                break;
            case 3:
                stickerType = ResourceType2.TEXT;
                break;
            case 4:
            case 5:
                stickerType = ResourceType2.LOCAL;
                break;
            case 6:
                stickerType = ResourceType2.EFFECTS;
                break;
            case 7:
                stickerType = ResourceType2.MASK;
                break;
        }
        return stickerType;
    }

    /**
     * Inverse of toStickerType except that LOCAL always writes 4, so a stored 5 comes back as 4
     * after a round trip; unlisted values give 0.
     */
    public static int toTypeCode(ResourceType2 resourceType) {
        int type = 0;
        switch (resourceType) {
            case NORMAL:
                type = 0;
                break;
            case CUTOUT_FOREGROUND:
                type = 1;
                break;
            case STATUS:
                type = 2;
                break;
            case TEXT:
                type = 3;
                break;
            case LOCAL:
                type = 4;
                break;
            case EFFECTS:
                type = 6;
                break;
            case MASK:
                type = 7;
                break;
        }
        return type;
    }


    /**
     * Serializes this layer, with index used to name generated files; a JSONException stops
     * filling, and the partly built object is still returned.
     */
    public JSONObject toJson(int index, Matrix extraMatrix) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", sticker.getResourceId());
            int stickerType = toTypeCode(sticker.getStickerType());

            // Only masks, code 7, store mask_mode.
            if (stickerType == 7) {
                jsonObject.put("mask_mode", maskMode);
            }

            jsonObject.put("isGif", config.isGif);
            jsonObject.put("layer_menu_index", layerMenuIndex);
            jsonObject.put("sticker_type", stickerType);
            jsonObject.put("flag", config.flag);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            // Stored as four numbers, left, top, right, bottom, the order fromJson reads them
            // back.
            if (config.outRectInfo != null && config.outRectInfo.outRect != null) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(config.outRectInfo.outRect.left);
                jsonArray.put(config.outRectInfo.outRect.top);
                jsonArray.put(config.outRectInfo.outRect.right);
                jsonArray.put(config.outRectInfo.outRect.bottom);
                jsonObject.put("outRect", jsonArray);
            }

            // Switches on the layer type, not the sticker's type code; both use the same
            // numbering, e.g. 3 for text and 7 for mask.
            switch (config.layerType) {
                case 0:
                case 2:
                    jsonObject.put("one_classify_id", sticker.getType());
                    jsonObject.put("url", sticker.getDownloadUrl());
                    jsonObject.put("price", sticker.getProgress());
                    break;
                case 3:
                    if (config.textInfo != null) {
                        JSONObject textJson = new JSONObject();
                        textJson.put("text", config.textInfo.getText());
                        textJson.put("color", config.textInfo.getColor());
                        textJson.put("has_bg", config.textInfo.hasBg());
                        textJson.put("font_id", config.textInfo.getFontId());
                        jsonObject.put("text", textJson);
                    }
                    break;
                case 6:
                    if (sticker != null) {
                        jsonObject.put("url", sticker.getDownloadUrl());
                    }
                    break;
                case 7:
                    // A mask with a download URL stores only the URL; a local mask gets a
                    // generated file name such as mask_2.webp for index 2.
                    if (sticker != null && !TextUtils.isEmpty(sticker.getDownloadUrl())) {
                        jsonObject.put("url", sticker.getDownloadUrl());
                    } else {
                        name = "mask_" + index + ".webp";
                        jsonObject.put("name", name);
                    }
                    break;
                case 1:
                case 4:
                case 5:

                    // These types always get a generated name, e.g. sticker_3.webp for index 3,
                    // and the name field is overwritten with it.
                    name = "sticker_" + index + ".webp";
                    jsonObject.put("name", name);
                    break;
                default:
                    // Other layer types keep whatever name the item already has; putting a null
                    // value removes the key instead of writing it.
                    jsonObject.put("name", name);
                    break;
            }
            // The extra matrix is applied after the item's own transform, on a copy, so repeated
            // calls do not accumulate it.
            Matrix matrixModified = new Matrix(matrix);
            matrixModified.postConcat(extraMatrix);
            jsonObject.put("matrix", matrixToJson(matrixModified));
            jsonObject.put("lock", config.locked ? 1 : 0);
            jsonObject.put("flip_h", config.flipH ? 1 : 0);
            JSONArray jsonArray = new JSONArray();
            // The filters key is written only when at least one filter exists.
            if (filters != null && filters.size() > 0) {
                for (StickerFilter filter : filters) {
                    JSONObject dstFilter = new JSONObject();
                    dstFilter.put("id", filter.id);
                    dstFilter.put("process", filter.process);
                    dstFilter.put("type", filter.type);
                    jsonArray.put(dstFilter);
                }
                jsonObject.put("filters", jsonArray);
            }
            if (config.adjustParams != null) {
                JSONObject adjustJson = new JSONObject();
                adjustJson.put("brightness", config.adjustParams.brightness);
                adjustJson.put("contrast", config.adjustParams.contrast);
                adjustJson.put("saturation", config.adjustParams.saturation);
                adjustJson.put("temperature", config.adjustParams.temperature);
                adjustJson.put("sharpen", config.adjustParams.sharpen);
                adjustJson.put("shadows", config.adjustParams.shadows);
                adjustJson.put("hue", config.adjustParams.hue);
                adjustJson.put("highlights", config.adjustParams.highlights);
                jsonObject.put("adjust", adjustJson);
            }

            if (config.blendParams != null) {
                JSONObject blendJson = new JSONObject();
                blendJson.put("brightness", config.blendParams.brightness);
                blendJson.put("edge", config.blendParams.edge);
                blendJson.put("tone", config.blendParams.tone);
                jsonObject.put("blend", blendJson);
            }

            if (config.overlayParams != null) {
                JSONObject overlayJson = new JSONObject();
                overlayJson.put("xmode", config.overlayParams.xmode);
                overlayJson.put("process", config.overlayParams.process);
                overlayJson.put("type", config.overlayParams.type);
                jsonObject.put("overlay", overlayJson);
            }

            if (config.blurParams != null) {
                jsonObject.put("blur", config.blurParams.toJson());
            }

            if (masks != null) {
                // Masks are numbered from index * 100 + 1 upward, so under index 3 they become
                // 301, 302 and so on, and local masks get names like mask_301.webp.
                int i = index * 100;
                JSONArray masksJson = new JSONArray();
                for (StickerItem s: masks) {
                    // Each mask receives the same extra matrix as its parent.
                    masksJson.put(s.toJson(++i, extraMatrix));
                }
                jsonObject.put("masks", masksJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Needs exactly nine values in the order Matrix.setValues expects; a null array or any other
     * length gives null. Missing or non-numeric entries become NaN through optDouble.
     */
    public static Matrix parseMatrix(JSONArray array) {
        if (array != null && array.length() == 9) {
            float[] values = new float[9];
            Matrix matrix = new Matrix();
            for (int i = 0; i < 9; i++) {
                double num = array.optDouble(i);
                values[i] = (float) num;
            }
            matrix.setValues(values);
            return matrix;
        }
        return null;
    }

    /**
     * Writes the nine values from getValues; the platform JSONArray rejects NaN or infinite
     * doubles with JSONException, and null is then returned.
     */
    public static JSONArray matrixToJson(Matrix matrix) {
        if (matrix == null) {
            return null;
        }
        float[] f = new float[9];
        matrix.getValues(f);
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < 9; i++) {
                array.put(f[i]);
            }
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds a layer from toJson output; path is the directory that stored file names are
     * resolved against. Missing keys fall back to the opt defaults of 0, false or an empty string.
     */
    public static StickerItem fromJson(JSONObject jsonObject, String path) {
        if (jsonObject == null) {
            return null;
        }
        StickerItem item = null;
        if (jsonObject != null) {
            item = new StickerItem();
            item.gif = jsonObject.optBoolean("isGif");
            item.width = jsonObject.optInt("width");
            item.height = jsonObject.optInt("height");
            item.matrix = parseMatrix(jsonObject.optJSONArray("matrix"));
            // Only 1 means flipped; an absent key reads as 0.
            item.flipH = jsonObject.optInt("flip_h") == 1;
            item.maskMode = jsonObject.optInt("mask_mode");
            item.layerMenuIndex = jsonObject.optInt("layer_menu_index");
            String id = jsonObject.optString("id");
            int stickerType = jsonObject.optInt("sticker_type");
            ResourceType2 resourceType2 = toStickerType(stickerType);
            String type = "";
            int one_classify_id = 0;
            String urlString = "";
            String thumb_url = "";
            int price = 0;

            String filePath;
            // optString gives an empty string when name is absent, so the item gets "" rather than
            // null.
            item.name = jsonObject.optString("name");
            if (!TextUtils.isEmpty(item.name)) {
                // A name that escapes the base directory resolves to "", leaving no file path.
                filePath = resolveChildPath(path, jsonObject.optString("name"));
            } else {
                filePath = "";
            }

            // Each name_list entry is resolved the same way as name and stored, replacing the
            // single-name path.
            JSONArray listJson = jsonObject.optJSONArray("name_list");
            if (listJson != null) {
                item.nameList = new ArrayList<>();
                for (int i = 0; i < listJson.length(); i++) {
                    // the last entry of name_list ends up as the file path
                    filePath = resolveChildPath(path, listJson.optString(i));
                    item.nameList.add(filePath);
                }
            }

            switch (stickerType) {
                case 0:
                case 2:
                    one_classify_id = jsonObject.optInt("one_classify_id");
                    urlString = jsonObject.optString("url");
                    // Types 0 and 2 use the url for both download and thumbnail.
                    thumb_url = jsonObject.optString("url");
                    price = jsonObject.optInt("price");
                    break;
                case 3:
                    break;
                case 6:
                    urlString = jsonObject.optString("url");
                    break;
                case 7:
                    urlString = jsonObject.optString("url");
                    // A mask without a URL takes its path from name again, overriding any
                    // name_list path; an empty name yields "".
                    if (TextUtils.isEmpty(urlString)) {
                        filePath = resolveChildPath(path, jsonObject.optString("name"));
                    }
                    break;
                case 1:
                case 4:
                case 5:

                    break;
                default:
                    break;
            }
            // type is always empty and the other string fields blank; the resource type comes from
            // the stored code through toStickerType.
            item.sticker = new StickerResource(id, 0, type, one_classify_id, "", "", "",
                urlString, thumb_url, false, filePath,
                resourceType2, price, 0, null, 0);
            item.config = new BackgroundLayer();
            // Marks the layer as restored from JSON; filePath and resourceId are copied from the
            // same values as the sticker, so both agree.
            item.config.restoredFromJson = true;
            item.config.flag = jsonObject.optInt("flag", 0);
            item.config.layerType = stickerType;
            item.config.filePath = filePath;
            item.config.resourceId = id;
            // lock and flip are stored as 1 or 0 and read back as booleans.
            item.config.locked = jsonObject.optInt("lock") == 1;
            item.config.flipH = item.flipH;
            item.config.isGif = item.gif;
            JSONObject adjustJson = jsonObject.optJSONObject("adjust");
            if (adjustJson != null) {
                AdjustParams adjustParams = new AdjustParams();
                adjustParams.fromJson(adjustJson);
                item.config.adjustParams = adjustParams;
            }

            JSONArray outRectJson = jsonObject.optJSONArray("outRect");
            if (outRectJson != null) {
                item.config.outRectInfo = new OutRectInfo();
                // Missing entries read as 0 through optInt.
                Rect rect = new Rect(outRectJson.optInt(0), outRectJson.optInt(1), outRectJson.optInt(2), outRectJson.optInt(3));
                item.config.outRectInfo.outRect = rect;
            }

            JSONObject blendJson = jsonObject.optJSONObject("blend");
            if (blendJson != null) {
                BlendParams blendParams = new BlendParams();
                item.config.blendParams = blendParams;
                // optDouble gives NaN for a missing brightness or tone.
                blendParams.brightness = (float) blendJson.optDouble("brightness");
                blendParams.edge = blendJson.optInt("edge");
                blendParams.tone = (float) blendJson.optDouble("tone");
            }

            JSONObject textJson = jsonObject.optJSONObject("text");
            if (textJson != null) {
                String text = textJson.optString("text");
                int textColor = textJson.optInt("color");
                boolean hasBg = textJson.optBoolean("has_bg");
                int fontId = textJson.optInt("font_id");
                // Text info is restored whenever a text block exists, whatever the type code.
                CustomTextInfo customTextInfo = new CustomTextInfo(text, textColor, hasBg, fontId);
                item.config.textInfo = customTextInfo;
            }

            JSONObject overlayJson = jsonObject.optJSONObject("overlay");

            if (overlayJson != null) {
                OverlayParams params = new OverlayParams();
                item.config.overlayParams = params;
                params.type = overlayJson.optInt("type");
                params.process = overlayJson.optInt("process");
                params.xmode = overlayJson.optInt("xmode");
                // An xmode of 0 marks older data: it is raised to 1 and its type converted with
                // convertLegacyType.
                if (params.xmode == 0) {
                    params.xmode = 1;
                    params.type = OverlayParams.convertLegacyType(params.type);
                }
            }

            JSONArray filtersJson = jsonObject.optJSONArray("filters");

            if (filtersJson != null) {
                List<StickerFilter> filters = parseFilters(filtersJson);
                item.filters = filters;

                if (filters != null && filters.size() > 0) {
                    // The first filter also becomes the layer's main filter, the same one isValid
                    // checks.
                    item.config.filter = filters.get(0);
                }
            }

            JSONObject blurJson = jsonObject.optJSONObject("blur");

            if (blurJson != null) {
                item.config.blurParams = BlurParams.fromJson(blurJson);
            }

            JSONArray masksJson = jsonObject.optJSONArray("masks");

            if (masksJson != null) {
                List<StickerItem> stickerItems = new ArrayList<>();
                // Masks are parsed recursively with the same base path; entries that are not
                // objects give null and are skipped, as are entries whose parsing throws.
                for (int i = 0; i < masksJson.length(); i++) {
                    try {
                        StickerItem s = fromJson(masksJson.optJSONObject(i), path);
                        if (s != null) {
                            stickerItems.add(s);
                        }
                    } catch (Exception ignore) {
                    }
                }
                item.masks = stickerItems;
            }

        }
        return item;
    }

    /**
     * Returns base + "/" + name only when its canonical form lies inside the canonical base
     * directory, otherwise "". For base /data/x, a.webp gives /data/x/a.webp, while ../y.webp
     * canonicalises to /data/y.webp and yields "". An empty name canonicalises to the base itself,
     * which lacks the trailing separator and also yields "".
     */
    private static String resolveChildPath(String base, String name) {
        String joined = base + "/" + name;
        try {
            String baseDir = new File(base + "/").getCanonicalPath();
            // The separator is added so a sibling such as /data/xy cannot pass the prefix test for
            // /data/x.
            String prefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
            String child = new File(joined).getCanonicalPath();
            if (child.startsWith(prefix)) {
                return joined;
            }
        } catch (IOException ignore) {
        }
        return "";
    }

    /**
     * Null gives null; an empty array gives an empty list.
     */
    public static List<StickerFilter> parseFilters(JSONArray array) {
        if (array == null) {
            return null;
        }

        List<StickerFilter> filters = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.optJSONObject(i);
                StickerFilter filter = new StickerFilter();
                try {
                    // A missing or non-numeric process falls back to 0.5.
                    filter.process = (float) jsonObject.getDouble("process");
                } catch (Exception e) {
                    filter.process = 0.5f;
                }
                filter.type = jsonObject.optInt("type");
                filter.id = jsonObject.optInt("id");

                filters.add(filter);
            } catch (Exception ignore) {
            }
        }
        return filters;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
