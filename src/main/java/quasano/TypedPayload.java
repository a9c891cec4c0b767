/*
 * Pairs an integer type tag with non-null data; the InfoBean constructor tags its bean as type 0.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;

public final class TypedPayload {
   private int type;
   private Object data;

   public TypedPayload(int type, Object object) {
      Intrinsics.checkNotNullParameter(object, "data");
      this.type = type;
      this.data = object;
   }

   public final Object getData() {
      return this.data;
   }

   public final int getType() {
      return this.type;
   }

   public TypedPayload(InfoBean infoBean) {
      this(0, infoBean);
   }
}
