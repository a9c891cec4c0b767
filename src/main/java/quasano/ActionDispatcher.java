package quasano;

import android.content.Context;
import android.net.Uri;

/**
 * Runs an "action" a screen was started with (from a push message): a web link opens in the
 * browser, an in-app link on its screen.
 */
public final class ActionDispatcher {
    public static final Companion Companion = new Companion();

    private ActionDispatcher() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Kotlin's default-argument form: bit 16 of mask leaves newTask at its default, false. */
        public boolean dispatch(Companion companion, Context context, String action, int requestCode,
                                String fromSource, boolean newTask, int mask, Object marker) {
            if ((mask & 16) != 0) {
                newTask = false;
            }
            return companion.dispatch(context, action, requestCode, fromSource, newTask);
        }

        public boolean dispatch(Context context, String action, int requestCode, String fromSource, boolean newTask) {
            if (!DeeplinkHelper.Companion.canHandle(action)) {
                return false;
            }
            if (DeeplinkHelper.isWebLink(action)) {
                return WebPageLauncher.start(context, "", action);
            }
            return DeeplinkHelper.startInApp(context, Uri.parse(action), fromSource, requestCode, newTask);
        }
    }
}
