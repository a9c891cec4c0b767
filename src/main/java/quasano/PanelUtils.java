package quasano;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

/** Helpers for panels shown inside a host screen. */
public final class PanelUtils {
    private PanelUtils() {
    }

    /** Runs the action while the panel's host screen is still alive. */
    public static void runWithHost(View view, Runnable action) {
        if (view == null) {
            return;
        }
        Activity activity = findActivity(view.getContext());
        if (activity != null && activity.isFinishing()) {
            return;
        }
        action.run();
    }

    /** Takes the panel's view off its host. */
    public static void closePanel(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
