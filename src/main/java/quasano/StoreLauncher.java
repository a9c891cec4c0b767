/*
 * Opens the store screen activity from any context; a null context throws through Kotlin's
 * parameter check.
 */
package quasano;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class StoreLauncher {

    public static final void openStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent i = new Intent(context, cn.quasano.AppStoreMainActivity.class);
        context.startActivity(i);
    }

}
