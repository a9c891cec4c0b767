/*
 * Describes a selectable tag with an id, a name, a change count and a selection flag; the count
 * and the flag can be changed after construction. equals and hashCode cover all four fields, so
 * calling either setter changes both equality and the hash. A tag used as a key in a hash-based
 * set or map must not be mutated while there, or it can no longer be found.
 */
package quasano;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TagInfo {
   private int tagId;

   @NotNull
   private String tagName;
   private int numberOfChanges;
   private boolean selected;

   public TagInfo(int tagId, @NotNull String tagName, int numberOfChanges, boolean selected) {
      Intrinsics.checkNotNullParameter(tagName, "tagName");
      this.tagId = tagId;
      this.tagName = tagName;
      this.numberOfChanges = numberOfChanges;
      this.selected = selected;
   }

   // Each set bit in defaultsMask replaces the matching argument with its default value.
   public TagInfo(int tagId, String tagName, int numberOfChanges, boolean selected, int defaultsMask, DefaultConstructorMarker marker) {
      // Only bits 4 and 8 are read: 4 sets numberOfChanges to 0 and 8 sets selected to false,
      // while tagId and tagName are always required. For example, mask 12 yields a tag with count
      // 0 that is not selected.
      this(tagId, tagName, (defaultsMask & 4) != 0 ? 0 : numberOfChanges, (defaultsMask & 8) != 0 ? false : selected);
   }

   public final int getTagId() {
      return this.tagId;
   }

   @NotNull
   public final String getTagName() {
      return this.tagName;
   }

   public final void setNumberOfChanges(int numberOfChanges) {
      this.numberOfChanges = numberOfChanges;
   }

   public final int getNumberOfChanges() {
      return this.numberOfChanges;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public final boolean isSelected() {
      return this.selected;
   }

   @NotNull
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(" tagId = ").append(this.tagId).append(",");
      sb.append("tagName = ").append(this.tagName).append(", ");
      sb.append("numberOfChanges = ").append(this.numberOfChanges);
      return sb.toString();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TagInfo)) {
         return false;
      } else {
         if (this.tagId != ((TagInfo)other).tagId) {
            return false;
         } else if (!Intrinsics.areEqual(this.tagName, ((TagInfo)other).tagName)) {
            return false;
         } else if (this.numberOfChanges != ((TagInfo)other).numberOfChanges) {
            return false;
         } else {
            return this.selected != ((TagInfo)other).selected ? false : true;
         }
      }
   }

   public int hashCode() {
      int result = this.tagId;
      result = result * 31 + this.tagName.hashCode();
      result = result * 31 + this.numberOfChanges;
      // The flag adds 1 or 0, so the hash stays consistent with equals across all four fields.
      result = result * 31 + (this.selected ? 1 : 0);
      return result;
   }
}
