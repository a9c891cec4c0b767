/*
 * Builds a resource item from one JSON entry of a resource list and maps its fields into the
 * StickerResource base. It also works out where the downloaded files live and whether they are
 * already on disk. Effect and mask items expect a single PNG beside the cached zip path, while
 * every other kind expects back and front files inside that path. isFileValid compares the file's
 * MD5 and deletes a mismatch, and hasValidBitmaps decodes the images once. A second constructor
 * makes local items without JSON, already marked ready.
 */
package quasano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.abc.camera.view.FaceConfig;
import com.fennomex.camera.common.util.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResourceItem extends StickerResource {
    private String backPath;
    private String frontPath;
    /**
     * -1 means no download is in progress; the view holders show the progress overlay for any
     * other value.
     */
    private int progress2 = -1;
    private boolean downloaded;
    private int templateGender;

    /**
     * These string fields start empty and their setters reject null, so readers never get null
     * from them.
     */
    private String thirdpartyActivityId = "";
    private String thirdpartyTemplateId = "";
    private List<FaceConfig> faces;
    private String tag2 = "";

    private String gear = "";

    /**
     * Bit 8 of mask swaps in SPIRAL for whatever type was passed, even null. Mask 8 with a null
     * type gives a SPIRAL item, while mask 0 keeps the given type.
     */
    public ResourceItem(JSONObject jsonResource, int index, String groupName, ResourceType resourceType, int mask,
                        DefaultConstructorMarker defaultConstructorMarker) {
        this(jsonResource, index, groupName, (mask & 8) != 0 ? ResourceType.SPIRAL : resourceType);
    }

    /**
     * A null JSON object is accepted: id, name and URLs become empty, templateType 0, mixType -1,
     * isPayed 1, payType NONE, and no paths are set. groupName and resourceType must not be null.
     * EFFECTS and MASK map to the same sticker types, and every other resource type maps to
     * NORMAL.
     */
    public ResourceItem(JSONObject jsonResource, int blockRank, String groupName, ResourceType resourceType) {
        super(optStringOrEmpty(jsonResource, "id"),
                blockRank,
                checked(groupName, "groupName"),
                0, "",
                optStringOrEmpty(jsonResource, "name"),
                "",
                optStringOrEmpty(jsonResource, "zipUrl"),
                optStringOrEmpty(jsonResource, "previewUrl"),
                false, "",
                checked(resourceType, "resourceType") == ResourceType.EFFECTS
                        ? ResourceType2.EFFECTS
                        : resourceType == ResourceType.MASK
                        ? ResourceType2.MASK : ResourceType2.NORMAL,
                0,
                jsonResource == null ? 0 : jsonResource.optInt("templateType"),
                jsonResource == null ? null : jsonResource.optString("originUrl"),
                null,
                jsonResource == null ? -1 : jsonResource.optInt("mixType"),
                jsonResource == null ? 1 : jsonResource.optInt("isPayed"),
                payTypeOf(jsonResource == null ? null : jsonResource.optInt("payType")),
                32768, null);

        if (jsonResource != null) {
          // The flag is true for any isPayed other than 1, including a missing key, since optInt
          // then returns 0.
          boolTemp2(jsonResource.optInt("isPayed") != 1);
          iconStatus(jsonResource.optInt("iconStatus"));
          setFileMd5(jsonResource.optString("fileMd5"));
          // Without a download URL, no local paths are set and file readiness stays as the base
          // constructor left it.
          if (!StringUtils.isBlank((CharSequence) getDownloadUrl())) {
                if (getStickerType() != ResourceType2.EFFECTS && getStickerType() != ResourceType2.MASK) {
                    // Back and front are the entries "back" and "front" under the same cached zip
                    // location, and the item counts as ready if either one exists.
                    String backDir = StickerCache.INSTANCE.getLocalZipPath(getDownloadUrl());
                    File backFile = new File(backDir, "back");
                    String frontDir = StickerCache.INSTANCE.getLocalZipPath(getDownloadUrl());
                    File frontFile = new File(frontDir, "front");
                  backPath(backFile.getAbsolutePath());
                  frontPath(frontFile.getAbsolutePath());
                    boolean exists = backFile.exists() || frontFile.exists();
                    setFileReady(exists);
                } else {
                    // Effects and masks keep one image at the zip path plus ".png", so path P
                    // becomes P.png, and it is recorded as the front path.
                    String pngPath = Intrinsics.stringPlus(StickerCache.INSTANCE.getLocalZipPath(getDownloadUrl()), (Object) ".png");
                    File pngFile = new File(pngPath);
                  frontPath(pngFile.getAbsolutePath());
                    setFileReady(pngFile.exists());
                    // Only an item that is already selected gets its file path pointed at the PNG;
                    // isFileValid hashes that file path.
                    if (isSelected()) {
                        String absolutePath = pngFile.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "frontFile.absolutePath");
                      filePath(absolutePath);
                    }
                }
            }

          templateGender(jsonResource.optInt("templateGender"));
          String activityId = jsonResource.optString("thirdpartyActivityId");
          Intrinsics.checkNotNullExpressionValue(activityId, "it.optString(\"thirdpartyActivityId\")");
          thirdpartyActivityId(activityId);
          String templateId = jsonResource.optString("thirdpartyTemplateId");
          Intrinsics.checkNotNullExpressionValue(templateId, "it.optString(\"thirdpartyTemplateId\")");
          thirdpartyTemplateId(templateId);
            // Each faceConfig entry becomes a FaceConfig tagged with the template id set just
            // above, so that assignment must stay before this loop. A missing array leaves faces
            // null, and an empty array gives an empty list.
            JSONArray optJSONArray = jsonResource.optJSONArray("faceConfig");
            if (optJSONArray != null) {
                ArrayList<FaceConfig> arrayList = new ArrayList<>();
                int length = optJSONArray.length();
                if (length > 0) {
                    int i2 = 0;
                    do {
                        int i3 = i2 + 1;
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                        String thirdpartyTemplateId = thirdpartyTemplateId();
                        int sex = optJSONObject.optInt("sex");
                        String string = optJSONObject.optString("faceId");
                        Intrinsics.checkNotNullExpressionValue(string, "item.optString(\"faceId\")");
                        arrayList.add(new FaceConfig(thirdpartyTemplateId, sex, string));
                        if (i3 >= length) {
                            break;
                        }
                        i2 = i3;
                    } while (true);
                }

                setFaces(arrayList);
            }
            String gearValue = jsonResource.optString("gear");
            Intrinsics.checkNotNullExpressionValue(gearValue, "it.optString(\"gear\")");
            gear(gearValue);
        }
    }

    /**
     * Returns an empty string for a null object or when optString yields null.
     */
    private static String optStringOrEmpty(JSONObject jsonObject, String key) {
        String optString;
        return (jsonObject == null || (optString = jsonObject.optString(key)) == null) ? "" : optString;
    }

    /**
     * Runs the Kotlin null check on the value and returns it, so the checks can sit inside the
     * super call's arguments.
     */
    private static <T> T checked(T value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
        return value;
    }

    /**
     * Maps 0 to NONE, 1 and 2 to SUBSCRIBE, 3 to SHARE, 4 to INTEREST_AD, and null or any other
     * value to NONE.
     */
    private static EmotionPayType payTypeOf(Integer payType) {
        return (payType == null || payType.intValue() != 0)
                ? (payType == null || payType.intValue() != 1)
                ? (payType == null || payType.intValue() != 2)
                ? (payType == null || payType.intValue() != 3)
                ? (payType == null || payType.intValue() != 4) ? EmotionPayType.NONE
                : EmotionPayType.INTEREST_AD
                : EmotionPayType.SHARE
                : EmotionPayType.SUBSCRIBE
                : EmotionPayType.SUBSCRIBE
                : EmotionPayType.NONE;
    }

    public final String backPath() {
        return backPath;
    }

    public final void backPath(String value) {
        backPath = value;
    }

    public final String frontPath() {
        return frontPath;
    }

    public final void frontPath(String value) {
        frontPath = value;
    }

    public final void progress2(int value) {
        progress2 = value;
    }

    public final int progress2() {
        return progress2;
    }

    public final void setDownloaded(boolean value) {
        downloaded = value;
    }

    public final void templateGender(int value) {
        templateGender = value;
    }

    public final int templateGender() {
        return templateGender;
    }

    public final void thirdpartyActivityId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        thirdpartyActivityId = value;
    }

    public final String thirdpartyActivityId() {
        return thirdpartyActivityId;
    }

    public final void thirdpartyTemplateId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        thirdpartyTemplateId = value;
    }

    public final String thirdpartyTemplateId() {
        return thirdpartyTemplateId;
    }

    public final void setFaces(List<FaceConfig> list) {
        this.faces = list;
    }

    public final List<FaceConfig> getFaces() {
        return this.faces;
    }

    public final void tag(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tag2 = value;
    }

    public final String tag2() {
        return tag2;
    }

    public final void gear(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        gear = value;
    }

    public final String gear() {
        return gear;
    }

    /**
     * Builds a local item without JSON. Mask 8 forces SPIRAL, so the sticker type is NORMAL, and
     * the numeric id is stored as its decimal string, so 12 becomes "12". The item is marked ready
     * without any file check.
     */
    public ResourceItem(int blockRank, String groupName, int resourceId, String name) {
        this(null, blockRank, checked(groupName, "groupName"), null, 8, null);
        Intrinsics.checkNotNullParameter(name, "name");
        setResourceId(String.valueOf(resourceId));
        setName(name);
        setFileReady(true);
    }

    /**
     * Deletes a downloaded effect or mask file whose MD5 does not match the expected one.
     */
    public final boolean isFileValid() {
        // Returns true for non-effect/mask items, a blank URL or a missing file. The computed MD5
        // is compared with getFileMd5(); an empty getFileMd5() skips the check.
        String str;
        if (!StringUtils.isBlank((CharSequence) getDownloadUrl()) && (getStickerType() == ResourceType2.EFFECTS || getStickerType() == ResourceType2.MASK)) {
            File effectFile = new File(getFilePath());
            if (effectFile.exists()) {
                // A null MD5 result becomes an empty string, which differs from any non-empty
                // expected MD5, so the file is then deleted.
                String a2 = Md5Utils.getFileMd5(effectFile);
                if (a2 == null) {
                    str = "";
                } else {
                    str = a2;
                }

                boolean z = !TextUtils.isEmpty((CharSequence) getFileMd5()) && !Intrinsics.areEqual((Object) str, (Object) getFileMd5());
                if (z) {
                    // On a mismatch the file is removed and readiness is cleared, so the item
                    // reads as not ready afterwards.
                    effectFile.delete();
                    setFileReady(false);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Decodes the images in full only to test them and recycles each one straight away. Effect and
     * mask items check only the front path, and the others check both back and front. A null or
     * blank path is skipped, and any exception returns false.
     */
    public final boolean hasValidBitmaps() {
        try {
            ResourceType2 stickerType = getStickerType();
            ResourceType2 effects = ResourceType2.EFFECTS;
            boolean z = true;
            Bitmap bitmap = null;
            Bitmap bitmap2 = null;
            if (stickerType != effects && getStickerType() != ResourceType2.MASK) {
                String backPath = this.backPath;
                boolean z2 = backPath == null || StringUtils.isBlank((CharSequence) backPath);
                Bitmap stickerBackImg = null;
                if (!z2) {
                    stickerBackImg = BitmapFactory.decodeFile(this.backPath);
                }
                String str = this.frontPath;
                boolean flag11 = str == null || StringUtils.isBlank((CharSequence) str);
                if (!flag11) {
                    bitmap2 = BitmapFactory.decodeFile(this.frontPath);
                }
                bitmap = stickerBackImg;

            } else {
                String str2 = this.frontPath;

                boolean z4 = str2 == null || StringUtils.isBlank((CharSequence) str2);

                Bitmap stickerFrontImg = null;
                if (!z4) {
                    stickerFrontImg = BitmapFactory.decodeFile(this.frontPath);
                }
                bitmap2 = stickerFrontImg;
            }

            // False only when nothing decoded; a single decoded image is enough for true.
            if (bitmap == null && bitmap2 == null) {
                z = false;
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
            return z;

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
