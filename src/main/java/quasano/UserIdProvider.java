/*
 * Zero-argument function returning the current user id from AppConfig; AiCutoutCounter uses its
 * singleton as the initializer of a lazy value.
 */
package quasano;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserIdProvider extends Lambda implements Function0 {
   public static final UserIdProvider instance = new UserIdProvider();

   @Override
   public Object invoke() {
       // invoke boxes the long id as an Object, as Function0 requires.
       return currentUserId();
   }

   public final long currentUserId() {
       return AppConfig.getUserId();
   }

   UserIdProvider() {
       super(0);
   }
}
