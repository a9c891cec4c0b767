/*
 * Starts FilterDetailActivity from any Context and passes the given id as the int extra
 * "extra_id".
 */
package quasano;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public final class ActivityLauncher {

    public static final void launch(@NonNull Context ctx, int id) {
        Intent i = new Intent(ctx, FilterDetailActivity.class);
        i.putExtra("extra_id", id);
        ctx.startActivity(i);
    }
}
