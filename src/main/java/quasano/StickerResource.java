/*
 * Models one sticker or template resource with its metadata, download state and payment settings.
 * Every constructor ends in the sixteen-argument primary one, which sets defaults for the pay, mix
 * and template fields before storing its arguments. The longer constructors then overwrite
 * mixType, payState and emotionPayType, and the JSON constructor fills in sizes, checksum and pay
 * type afterwards. Constructors taking a mask and a DefaultConstructorMarker swap selected
 * arguments for defaults before delegating. Two resources are equal when their resource ids match,
 * and the hash uses that id as well.
 */
package quasano;

import android.util.Log;

import com.belsaren.picku.free.resource.database.ResourceLocks;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class StickerResource implements Serializable {
    private int templateType;
    private String path;
    private int heightValue;
    private String url;
    /**
     * Returned by both getIconStatus and getStatus; the JSON constructor copies the iconStatus key
     * into it.
     */
    private int iconStatus;
    private int mixType;
    private String fileSize;
    private String tag;
    private String fileMd5;
    private int widthValue;
    /**
     * Starts at 1 in the primary constructor; only the 19-argument constructor and setPayState
     * change it afterwards.
     */
    private int payState;
    /**
     * Set from the JSON payType key only when isPayed is 1; otherwise it stays NONE.
     */
    private EmotionPayType payType;
    private String resourceId;
    /**
     * Separate from payType: it comes from a constructor argument, never from the JSON payType
     * key.
     */
    private EmotionPayType emotionPayType;

    private Integer collectStatus;
    private final String thumbnailUrl;
    /**
     * Decided in the primary constructor from progress, and later changed through setReady or
     * setFileReady.
     */
    private boolean ready;
    private int progress;
    private final String downloadUrl;
    private String topicName;
    /**
     * Only the (id, locked) constructor sets this; every other path leaves it false.
     */
    private boolean locked;
    private String author;
    /**
     * 1 by default; the JSON constructor replaces it with the value of the dimension key, which is
     * 0 when that key is absent.
     */
    private int dimension;

    private final int type;
    private String name;
    private final ResourceType2 stickerType;
    private String strategy;
    private final String des;
    private final int topicId;
    private String filePath;
    private String recId;
    private boolean selected;
    /**
     * Starts true and changes only through boolTemp2.
     */
    private boolean free = true;

    public StickerResource(String id, int topicId, String topicName, int type, String author, String name, String des, String downloadUrl, String thumbnailUrl, boolean selected, String filePath, ResourceType2 stickerType, int progress, int templateType, String url, Integer collectStatus) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(name, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(stickerType, "stickerType");
        // Defaults are set before the arguments. templateType and collectStatus are overwritten
        // below, and mixType 2 and payState 1 remain only when no longer constructor follows.
        this.payType = EmotionPayType.NONE;
        this.templateType = 1;
        this.collectStatus = 0;
        this.dimension = 1;
        this.mixType = 2;
        this.payState = 1;
        this.emotionPayType = EmotionPayType.NONE;
        this.resourceId = id;
        this.topicId = topicId;
        this.topicName = topicName;
        this.type = type;
        this.author = author;
        this.name = name;
        this.des = des;
        this.downloadUrl = downloadUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.selected = selected;
        this.filePath = filePath;
        this.stickerType = stickerType;
        this.collectStatus = collectStatus;
        this.progress = progress;
        // A positive progress makes readiness depend on ResourceLocks.isResourceLocked for this
        // id, and zero or negative progress counts as ready. For example, the (id, locked)
        // constructor passes progress 0, so it starts out ready.
        if (progress > 0) {
            this.ready = ResourceLocks.isResourceLocked(id);
        } else {
            this.ready = true;
        }
        this.templateType = templateType;
        this.url = url;
        this.mixType = this.mixType;
        this.payState = this.payState;
        this.emotionPayType = this.emotionPayType;
    }

    public StickerResource(String id, int topicId, String topicName, int type, String author, String name, String des, String downloadUrl, String thumbnailUrl, boolean selected, String filePath, ResourceType2 stickerType, int progress, int templateType, String url, Integer collectStatus, int mask, DefaultConstructorMarker marker) {
        // Mask bit 32768 replaces collectStatus with null; no other argument changes.
        this(id, topicId, topicName, type, author, name, des, downloadUrl, thumbnailUrl, selected, filePath, stickerType, progress, templateType, url, (mask & 32768) != 0 ? null : collectStatus);
    }

    public StickerResource(String id, boolean locked) {
        // Builds an otherwise empty NORMAL resource: empty strings, progress 0, templateType 1, a
        // null url and, through mask bit 32768, a null collectStatus.
        this(id, 0, "", 0, "", "", "", "", "", false, "", ResourceType2.NORMAL, 0, 1, null, (Integer) null, 32768, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(id, "id");
        // locked is stored last because none of the delegated constructors takes it.
        this.locked = locked;
    }

    public StickerResource(String id, String filePath, ResourceType2 type) {
        // Uses the same empty defaults as the (id, locked) constructor, but keeps the given file
        // path and resource type; locked stays false.
        this(id, 0, "", 0, "", "", "", "", "", false, filePath, type, 0, 1, null, (Integer) null, 32768, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(type, "type");
    }

    public final void setResourceId(String resourceId) {
        Intrinsics.checkNotNullParameter(resourceId, "<set-?>");
        // Changing the id also changes equals and hashCode, so a resource already held in a
        // hash-based set or map would no longer be found under its old hash.
        this.resourceId = resourceId;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final int getTopicId() {
        return this.topicId;
    }

    public final void setTopicName(String topicName) {
        Intrinsics.checkNotNullParameter(topicName, "<set-?>");
        this.topicName = topicName;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final int getType() {
        return this.type;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDes() {
        return this.des;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setFilePath(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "<set-?>");
        this.filePath = filePath;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final ResourceType2 getStickerType() {
        return this.stickerType;
    }

    /**
     * Does not recompute ready; readiness is derived from progress only once, in the primary
     * constructor.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getFileSize() {
        return this.fileSize;
    }

    public final String getFileMd5() {
        return this.fileMd5;
    }

    public final void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public final int getWidth() {
        return this.widthValue;
    }

    public final void setWidth(int width) {
        this.widthValue = width;
    }

    public final int getHeight() {
        return this.heightValue;
    }

    public final void setHeight(int height) {
        this.heightValue = height;
    }

    public final int getIconStatus() {
        return this.iconStatus;
    }

    public final void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    public final EmotionPayType getPayType() {
        return this.payType;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getRecId() {
        return this.recId;
    }

    public final String getStrategy() {
        return this.strategy;
    }

    public final int getTemplateType() {
        return this.templateType;
    }

    /**
     * Returns the same field as getUrl.
     */
    public final String getUrlValue() {
        return this.url;
    }

    public final Integer getCollectStatus() {
        return this.collectStatus;
    }

    public final void setCollectStatus(Integer collectStatus) {
        this.collectStatus = collectStatus;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    /** The id, as Kotlin callers read it (item.id). */
    public final String getId() {
        return this.resourceId;
    }

    /** The icon status; 1 marks a sticker hidden from the emoji lists. */
    public final int getStatus() {
        return this.iconStatus;
    }

    /**
     * Same effect as setIconStatus.
     */
    public final void iconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    /**
     * Same effect as setReady.
     */
    public final void setFileReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Goes through setFilePath, so null is rejected here as well.
     */
    public final void filePath(String filePath) {
        setFilePath(filePath);
    }

    /** Sets whether the resource is free to use (the list's isPayed is not 1). */
    public final void boolTemp2(boolean free) {
        this.free = free;
    }

    public final boolean isFree() {
        return this.free;
    }

    public final int getDimension() {
        return this.dimension;
    }

    public final int getMixType() {
        return this.mixType;
    }

    public final int getPayStateValue() {
        return this.payState;
    }

    public final void setPayState(int payState) {
        this.payState = payState;
    }

    public final EmotionPayType getEmotionPayType() {
        return this.emotionPayType;
    }

    /**
     * Delegates first, so the primary constructor's defaults mixType 2 and payState 1 are replaced
     * by these arguments; emotionPayType must be non-null.
     */
    public StickerResource(String id, int topicId, String topicName, int type, String author, String name, String des, String downloadUrl, String thumbnailUrl, boolean selected, String filePath, ResourceType2 stickerType, int progress, int templateType, String url, Integer collectStatus, int mixType, int payState, EmotionPayType emotionPayType) {
        this(id, topicId, topicName, type, author, name, des, downloadUrl, thumbnailUrl, selected, filePath, stickerType, progress, templateType, url, collectStatus);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(name, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(stickerType, "stickerType");
        Intrinsics.checkNotNullParameter(emotionPayType, "emotionPayType");
        this.emotionPayType = emotionPayType;
        this.payState = payState;
        this.mixType = mixType;
    }

    public StickerResource(String id, int topicId, String topicName, int type, String author, String name, String des, String downloadUrl, String thumbnailUrl, boolean selected, String filePath, ResourceType2 stickerType, int progress, int templateType, String url, Integer collectStatus, int mixType, int payState, EmotionPayType emotionPayType, int mask, DefaultConstructorMarker marker) {
        // Mask bits: 32768 collectStatus null, 65536 mixType -1, 131072 payState 1, 262144
        // emotionPayType NONE. Arguments without a set bit pass through.
        this(id, topicId, topicName, type, author, name, des, downloadUrl, thumbnailUrl, selected, filePath, stickerType, progress, templateType, url, (mask & 32768) != 0 ? null : collectStatus, (mask & 65536) != 0 ? -1 : mixType, (mask & 131072) != 0 ? 1 : payState, (mask & 262144) != 0 ? EmotionPayType.NONE : emotionPayType);
    }

    @Override
    public boolean equals(Object obj) {
        // The net effect is true exactly when obj is a StickerResource with an equal resourceId,
        // since the Object.equals fallback succeeds only on the same reference, which the first
        // test already matches.
        if ((obj instanceof StickerResource) && this == obj) {
            return true;
        }
        if ((obj instanceof StickerResource) && Intrinsics.areEqual((Object) this.resourceId, (Object) ((StickerResource) obj).resourceId)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses only resourceId, matching equals; the id is non-null because the constructors and
        // setResourceId check it.
        return this.resourceId.hashCode();
    }

    @Override
    public String toString() {
        return "id = " + this.resourceId + " , topicId = " + this.topicId + " , recommendId = " + this.recId + " , thumbnailUrl = " + this.thumbnailUrl + " , templateType = " + this.templateType + " ,name = " + this.name + "  , url = " + this.url + " , mixtype = " + this.mixType + "  ,  ispayed = " + this.payState + " + type = " + this.emotionPayType;
    }

    public StickerResource(final JSONObject json, int topicId, String categoryName) {
        // A paid item without a positive price is still marked as paid
        this(json.optString("id"), topicId, categoryName, 0, "", json.optString("name"), "", json.optString("templateUrl"), json.optString("staticUrl"), false, "", ResourceType2.NORMAL, json.optInt("isPayed") == 1 && json.optInt("price") <= 0 ? 1 : json.optInt("price"), json.optInt("templateType"), json.optString("originUrl"), Integer.valueOf(json.optInt("collectStatus")), json.optInt("mixType"), 0, (EmotionPayType) null, 393216, (DefaultConstructorMarker) null);
        // json must be non-null; it is dereferenced in the delegating call, so a null fails there
        // before this check is reached.
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        // Replaces the primary constructor's default of 1; a missing dimension key gives 0.
        this.dimension = json.optInt("dimension");
        // Logs the raw JSON and the dimension only when ResourceDebug's DEBUG is true, and its
        // static block sets it to false.
        if (ResourceDebug.isDebug()) {
            String tagPrefix = ResourceDebug.getTagPrefix();
            Log.i(tagPrefix, Intrinsics.stringPlus("", json));
            Log.i(tagPrefix, Intrinsics.stringPlus("dimension=", (Object) Integer.valueOf(this.dimension)));
        }
        this.fileSize = json.optString("fileSize");
        this.widthValue = json.optInt("width");
        // Missing, zero or negative sizes fall back to 120 wide and 160 high, so a resource built
        // here reports a positive width and height until setWidth or setHeight changes them.
        if (this.widthValue <= 0) {
            this.widthValue = 120;
        }
        this.fileMd5 = json.optString("fileMd5");
        this.heightValue = json.optInt("height");
        if (this.heightValue <= 0) {
            this.heightValue = 160;
        }
        this.iconStatus = json.optInt("iconStatus");
        // payType is mapped only for paid items: codes 1 and 2 give SUBSCRIBE, 3 gives SHARE, 4
        // gives INTEREST_AD and anything else gives NONE. INS and FOLLOW are never produced here,
        // and an unpaid item keeps the NONE set by the primary constructor.
        if (json.optInt("isPayed") == 1) {
            switch (json.optInt("payType")) {
                case 1:
                case 2:
                    this.payType = EmotionPayType.SUBSCRIBE;
                    break;
                case 3:
                    this.payType = EmotionPayType.SHARE;
                    break;
                case 4:
                    this.payType = EmotionPayType.INTEREST_AD;
                    break;
                default:
                    this.payType = EmotionPayType.NONE;
                    break;
            }
        }
        // The explicit null fallback makes strategy and recId null, not empty, when their keys are
        // absent.
        this.strategy = json.optString("strategy", null);
        this.recId = json.optString("recId", null);
    }
}
