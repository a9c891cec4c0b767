/*
 * Describes one sticker material, mostly built from a JSON object whose absent keys fall back to
 * zeros, empty strings or false. The JSON constructor delegates to the mask constructor, which
 * fills defaults for the trailing optional fields and then calls the full constructor; the
 * dimension is set afterwards. The category id and name are pulled out of comma-separated strings
 * by the Companion's helpers. Most fields have setters, so an instance can change after
 * construction.
 */
package quasano;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StickerMaterial implements Serializable {
    /**
     * Holds the static parsing helpers that the JSON constructor calls through
     * Companion.parseClassifyId and parseClassifyName.
     */
    public  static final Companion Companion = new Companion(null);
    /**
     * Set to 1 by the full constructor and replaced by the JSON constructor with the value of the
     * dimension key.
     */
    private int dimension;
    private String materialId;
    private boolean enabled;
    private int type;
    private String title;
    private int classifyId;
    private String des;
    private int price;
    private  String author;
    private String preview;
    private String banner;
    private String origin;
    private String topicName;
    private String remark;
    private int stickerType;
    private  int dataSource;
    private boolean selected;
    private String extraUrl;
    private  String extraText;
    
    /**
     * Stores every argument as given; eight strings must be non-null, while remark, extraUrl and
     * extraText may be null. dimension is not a parameter and is set to 1 here.
     */
    public StickerMaterial(String id, int type, String title, String des, String author, String preview, String banner, String origin, int classifyId, String topicName, int stickerType, int price, int dataSource, String remark, boolean selected, boolean enabled, String extraUrl, String extraText) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(preview, "preview");
        Intrinsics.checkNotNullParameter(banner, "banner");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        this.materialId = id;
        this.type = type;
        this.title = title;
        this.des = des;
        this.author = author;
        this.preview = preview;
        this.banner = banner;
        this.origin = origin;
        this.classifyId = classifyId;
        this.topicName = topicName;
        this.stickerType = stickerType;
        this.price = price;
        this.dataSource = dataSource;
        this.remark = remark;
        this.selected = selected;
        this.enabled = enabled;
        this.extraUrl = extraUrl;
        this.extraText = extraText;
        this.dimension = 1;
    }

    public StickerMaterial(String id, int type, String title, String des, String author, String preview, String banner, String origin, int classifyId, String topicName, int stickerType, int price, int dataSource, String remark, boolean selected, boolean enabled, String extraUrl, String extraText, int mask, DefaultConstructorMarker marker) {
        // Each mask bit replaces one trailing argument with its default: 8192 remark null, 16384
        // selected false, 32768 enabled false, 65536 extraUrl null, 131072 extraText null. The
        // other arguments pass through unchanged.
        this(id, type, title, des, author, preview, banner, origin, classifyId, topicName, stickerType, price, dataSource, (mask & 8192) != 0 ? null : remark, (mask & 16384) != 0 ? false : selected, (mask & 32768) != 0 ? false : enabled, (mask & 65536) != 0 ? null : extraUrl, (mask & 131072) != 0 ? null : extraText);
    }

    public final String getMaterialId() {
        return materialId;
    }

    public final void setMaterialId(String materialId) {
        // The setters for the non-null string fields reject null with this same check, keeping the
        // constructor's non-null guarantee.
        Intrinsics.checkNotNullParameter(materialId, "<set-?>");
        this.materialId = materialId;
    }

    /**
     * Writes enabled; the selected field keeps its constructor value.
     */
    public final void setEnabled(boolean selected) {
        this.enabled = selected;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.title = name;
    }

    public final void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public final String getDes() {
        return des;
    }

    public final void setDes(String des) {
        Intrinsics.checkNotNullParameter(des, "<set-?>");
        this.des = des;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        Intrinsics.checkNotNullParameter(author, "<set-?>");
        this.author = author;
    }

    public final String getPreview() {
        return preview;
    }

    public final void setPreview(String preview) {
        Intrinsics.checkNotNullParameter(preview, "<set-?>");
        this.preview = preview;
    }

    public final String getBanner() {
        return banner;
    }

    public final void setBanner(String banner) {
        Intrinsics.checkNotNullParameter(banner, "<set-?>");
        this.banner = banner;
    }

    public final String getOrigin() {
        return origin;
    }

    public final void setOrigin(String origin) {
        Intrinsics.checkNotNullParameter(origin, "<set-?>");
        this.origin = origin;
    }

    public final int getClassifyId() {
        return classifyId;
    }

    public final void setTopicName(String topicName) {
        Intrinsics.checkNotNullParameter(topicName, "<set-?>");
        this.topicName = topicName;
    }

    public final String getTopicName() {
        return topicName;
    }

    /**
     * remark, unlike the other string setters here, accepts null, and the JSON constructor leaves
     * it null.
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final int getStickerType() {
        return stickerType;
    }

    public final int getPrice() {
        return price;
    }

    public final String getRemark() {
        return remark;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getExtraUrl() {
        return extraUrl;
    }

    public final String getExtraText() {
        return extraText;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Static forwarders to the private helpers, taking the Companion instance as their first
         * argument.
         */
        public static final int parseClassifyId(Companion companion, String value) {
            return companion.extractClassifyId(value);
        }

        public static final String parseClassifyName(Companion companion, String value) {
            return companion.extractClassifyName(value);
        }

        // With three or more comma-separated entries the second one is used, otherwise the first
        private final int extractClassifyId(String value) {
            // Any exception from splitting or parsing yields -1: "12,34,56" gives 34 and "7" gives
            // 7, while "" or "a" fail to parse and give -1.
            try {
                List parts = StringUtils.split((CharSequence) value, new String[]{","}, false, 0, 6, null);
                // Two entries are not enough for the middle one to be picked, so "5,9" yields 5.
                if (parts.size() >= 3) {
                    return Integer.parseInt((String) parts.get(1));
                }
                return Integer.parseInt((String) parts.get(0));
            } catch (Exception unused) {
                return -1;
            }
        }

        /**
         * Chooses the entry the same way as extractClassifyId but returns the text unparsed, so
         * "a,b,c" gives "b" and "x,y" gives "x". There is no catch here, so an exception from
         * split or get reaches the JSON constructor.
         */
        private final String extractClassifyName(String value) {
            List parts = StringUtils.split((CharSequence) value, new String[]{","}, false, 0, 6, null);
            if (parts.size() >= 3) {
                return (String) parts.get(1);
            }
            return (String) parts.get(0);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public StickerMaterial(JSONObject jsonObject) {
        // When jsonObject is null every field falls back: materialId "0", numbers 0, strings "",
        // and the helpers receive "", so classifyId becomes -1. The id comes from classifyList and
        // the name from threeClassifyName. Mask 253952 is 8192+16384+32768+65536+131072, so
        // remark, extraUrl and extraText become null and selected and enabled false.
        this(jsonObject == null || jsonObject.optString("materialId") == null ? "0" : jsonObject.optString("materialId"), jsonObject == null ? 0 : jsonObject.optInt("materialTypeId"), jsonObject == null || jsonObject.optString("title") == null ? "" : jsonObject.optString("title"), jsonObject == null || jsonObject.optString("des") == null ? "" : jsonObject.optString("des"), jsonObject == null || jsonObject.optString("author") == null ? "" : jsonObject.optString("author"), jsonObject == null || jsonObject.optString("preview") == null ? "" : jsonObject.optString("preview"), jsonObject == null || jsonObject.optString("banner") == null ? "" : jsonObject.optString("banner"), jsonObject == null || jsonObject.optString("origin") == null ? "" : jsonObject.optString("origin"), Companion.parseClassifyId(Companion, jsonObject == null || jsonObject.optString("classifyList") == null ? "" : jsonObject.optString("classifyList")), Companion.parseClassifyName(Companion, jsonObject == null || jsonObject.optString("threeClassifyName") == null ? "" : jsonObject.optString("threeClassifyName")), jsonObject == null ? 0 : jsonObject.optInt("stickerType"), jsonObject == null ? 0 : jsonObject.optInt("price"), jsonObject == null ? 0 : jsonObject.optInt("dataSource"), null, false, false, null, null, 253952, (DefaultConstructorMarker) null);
        // Overrides the 1 set by the full constructor; a JSON object lacking dimension gives 0
        // through optInt, while a null object keeps 1.
        this.dimension = jsonObject == null ? 1 : jsonObject.optInt("dimension");
        // Logging is gated on SolidStoreDebug but tagged with ResourceDebug's prefix; both DEBUG
        // flags are false, so nothing is logged.
        if (SolidStoreDebug.isDebug()) {
            String tagPrefix = ResourceDebug.getTagPrefix();
            Log.i(tagPrefix, Intrinsics.stringPlus("", (Object) jsonObject));
            Log.i(tagPrefix, Intrinsics.stringPlus("dimension=", (Object) Integer.valueOf(this.dimension)));
        }
    }

    public StickerMaterial(JSONObject jsonObject, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 discards the given object and passes null, which gives the null-object
        // defaults of the JSON constructor: id "0", classifyId -1, dimension 1.
        this((mask & 1) != 0 ? null : jsonObject);
    }
}
