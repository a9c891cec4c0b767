/*
 * Holds one collectable resource record, built either from explicit values or from a JSON object
 * through org.json's opt getters, which give an empty string, 0 or NaN for a missing field instead
 * of throwing. The two JSON constructors fill different groups of fields: one fills the category,
 * static, dynamic, template and origin fields, and the other fills the preview, zip, icon and
 * resource type fields. Both go through the mask constructor, whose bits reset the group that was
 * not read. Only the item id and bizType decide equals and hashCode.
 */
package quasano;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CollectInfo {
   private String itemId;
   private int bizType;
   private String itemName;
   private int width;
   private int height;
   private double ratio;
   private int price;
   private int collectStatus;
   private String previewUrl;
   private String zipUrl;
   private Integer iconStatus;
   private Integer resourceType;
   private int categoryId;
   private String categoryName;
   private String staticUrl;
   private String dynamicUrl;
   private String templateUrl;
   private String fileSize;
   private String originUrl;
   private Integer originWidth;
   private Integer originHeight;
   private Double originRatio;
   private Integer templateType;

   /**
    * The id and name must not be null; Intrinsics throws if either is. All other reference
    * arguments may be null.
    */
   public CollectInfo(String id, int bizType, String name, int width, int height, double ratio, int price, int collectStatus, String previewUrl, String zipUrl, Integer iconStatus, Integer resourceType, int categoryId, String categoryName, String staticUrl, String dynamicUrl, String templateUrl, String fileSize, String originUrl, Integer originWidth, Integer originHeight, Double originRatio, Integer templateType) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      this.itemId = id;
      this.bizType = bizType;
      this.itemName = name;
      this.width = width;
      this.height = height;
      this.ratio = ratio;
      this.price = price;
      this.collectStatus = collectStatus;
      this.previewUrl = previewUrl;
      this.zipUrl = zipUrl;
      this.iconStatus = iconStatus;
      this.resourceType = resourceType;
      this.categoryId = categoryId;
      this.categoryName = categoryName;
      this.staticUrl = staticUrl;
      this.dynamicUrl = dynamicUrl;
      this.templateUrl = templateUrl;
      this.fileSize = fileSize;
      this.originUrl = originUrl;
      this.originWidth = originWidth;
      this.originHeight = originHeight;
      this.originRatio = originRatio;
      this.templateType = templateType;
   }

   // Each set bit in defaultsMask replaces the matching argument with its default value.
   public CollectInfo(String id, int bizType, String name, int width, int height, double ratio, int price, int collectStatus, String previewUrl, String zipUrl, Integer iconStatus, Integer resourceType, int categoryId, String categoryName, String staticUrl, String dynamicUrl, String templateUrl, String fileSize, String originUrl, Integer originWidth, Integer originHeight, Double originRatio, Integer templateType, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit n stands for the parameter at zero-based position n: 256 is bit 8 (previewUrl), up to
      // 4194304, which is bit 22 (templateType). Bits 0 to 7 are never tested, so id through
      // collectStatus are always used as passed. For example, mask 3840 = 256+512+1024+2048 nulls
      // previewUrl, zipUrl, iconStatus and resourceType.
      this(id, bizType, name, width, height, ratio, price, collectStatus,
            (defaultsMask & 256) != 0 ? null : previewUrl,
            (defaultsMask & 512) != 0 ? null : zipUrl,
            (defaultsMask & 1024) != 0 ? null : iconStatus,
            (defaultsMask & 2048) != 0 ? null : resourceType,
            (defaultsMask & 4096) != 0 ? 0 : categoryId,
            (defaultsMask & 8192) != 0 ? null : categoryName,
            (defaultsMask & 16384) != 0 ? null : staticUrl,
            (defaultsMask & 32768) != 0 ? null : dynamicUrl,
            (defaultsMask & 65536) != 0 ? null : templateUrl,
            (defaultsMask & 131072) != 0 ? null : fileSize,
            (defaultsMask & 262144) != 0 ? null : originUrl,
            (defaultsMask & 524288) != 0 ? null : originWidth,
            (defaultsMask & 1048576) != 0 ? null : originHeight,
            (defaultsMask & 2097152) != 0 ? null : originRatio,
            (defaultsMask & 4194304) != 0 ? null : templateType);
   }

   public final String getItemId() {
      return this.itemId;
   }

   public final String getItemName() {
      return this.itemName;
   }

   public final int getPrice() {
      return this.price;
   }

   public final String getPreviewUrl() {
      return this.previewUrl;
   }

   public final int getCategoryId() {
      return this.categoryId;
   }

   public final String getCategoryName() {
      return this.categoryName;
   }

   public final String getStaticUrl() {
      return this.staticUrl;
   }

   public final Integer getOriginWidth() {
      return this.originWidth;
   }

   public final Integer getOriginHeight() {
      return this.originHeight;
   }

   public CollectInfo(JSONObject json, int bizType, int categoryId, String categoryName) {
      // Mask 3840 nulls the preview, zip, icon and resource type arguments, which are already
      // passed as null. Missing width, height and price become 0, and a missing ratio or
      // originRatio becomes NaN. originWidth, originHeight and templateType are boxed from optInt,
      // so here they are 0 when absent, never null.
      this(json.optString("id"), bizType, json.optString("name"), json.optInt("width"), json.optInt("height"), json.optDouble("ratio"), json.optInt("price"), json.optInt("collectStatus"), (String)null, (String)null, (Integer)null, (Integer)null, categoryId, categoryName, json.optString("staticUrl"), json.optString("dynamicUrl"), json.optString("templateUrl"), json.optString("fileSize"), json.optString("originUrl"), json.optInt("originWidth"), json.optInt("originHeight"), json.optDouble("originRatio"), json.optInt("templateType"), 3840, (DefaultConstructorMarker)null);
   }

   public CollectInfo(JSONObject json, int bizType) {
      // Mask 8384512 is 4096 × 2047, which sets bits 12 through 22. That makes categoryId 0 and
      // categoryName through templateType null. iconStatus and resourceType are boxed from optInt,
      // so they are 0 rather than null when the JSON lacks them.
      this(json.optString("id"), bizType, json.optString("name"), json.optInt("width"), json.optInt("height"), json.optDouble("ratio"), json.optInt("price"), json.optInt("collectStatus"), json.optString("previewUrl"), json.optString("zipUrl"), json.optInt("iconStatus"), json.optInt("resourceType"), 0, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, (Integer)null, (Double)null, (Integer)null, 8384512, (DefaultConstructorMarker)null);
   }

   public boolean equals(Object other) {
      if (other instanceof CollectInfo) {
         if (this == other) {
            return true;
         }

         CollectInfo that = (CollectInfo)other;
         // Records with the same id and bizType are equal even when their name, price or URLs
         // differ, for example id "a" with bizType 1 parsed from two different responses.
         if (this.bizType == that.bizType && Intrinsics.areEqual(this.itemId, that.itemId)) {
            return true;
         }
      }

      // Falls back to Object identity. The this == other case was already handled, so a
      // non-matching CollectInfo or an object of any other type compares unequal.
      return super.equals(other);
   }

   public int hashCode() {
      // Uses exactly the two fields that equals compares, so equal records get equal hashes.
      // itemId is checked non-null at construction, so this call cannot hit a null.
      return this.itemId.hashCode() * 31 + this.bizType;
   }

   public String toString() {
      return "CollectInfo(id=" + this.itemId + ", bizType=" + this.bizType + ", name=" + this.itemName + ", width=" + this.width + ", height=" + this.height + ", ratio=" + this.ratio + ", price=" + this.price + ", collectStatus=" + this.collectStatus + ", previewUrl=" + this.previewUrl + ", zipUrl=" + this.zipUrl + ", iconStatus=" + this.iconStatus + ", resourceType=" + this.resourceType + ", categoryId=" + this.categoryId + ", categoryName=" + this.categoryName + ", staticUrl=" + this.staticUrl + ", dynamicUrl=" + this.dynamicUrl + ", templateUrl=" + this.templateUrl + ", fileSize=" + this.fileSize + ", originUrl=" + this.originUrl + ", originWidth=" + this.originWidth + ", originHeight=" + this.originHeight + ", originRatio=" + this.originRatio + ", templateType=" + this.templateType + ")";
   }
}
