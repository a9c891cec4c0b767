package quasano;

import android.content.Context;
import android.content.Intent;

public final class StoreLauncher {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
     */
    public static final void openStore(Context context) {
        NullChecks.checkParameterNotNull(context, "context");
        Intent i = new Intent(context, StoreActivity.class);
        context.startActivity(i);
    }

}
