package quasano;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the app's links: "xapplink://" links go to the screen of this app that handles them, web
 * links to the app's web page. A link nothing handles is dropped quietly.
 */
public final class DeeplinkHelper {
    public static final Companion Companion = new Companion();

    private static AppEnvironment environment;

    private DeeplinkHelper() {
    }

    /** Sets the environment the app's links are made for; called once the SDKs start. */
    public static void init(AppEnvironment appEnvironment) {
        environment = appEnvironment;
    }

    public static boolean open(String link, Activity activity, String fromSource) {
        return Companion.open(link, activity, fromSource);
    }

    /**
     * Starts this app's screen for an in-app link, with "form_source" set. A link that resolves to
     * no screen, or to the calling screen itself, is not started.
     */
    public static boolean startInApp(Context context, Uri uri, String fromSource, int requestCode, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        intent.putExtra("form_source", fromSource);
        ComponentName target = intent.resolveActivity(context.getPackageManager());
        if (target == null || target.getClassName().equals(context.getClass().getName())) {
            return false;
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    static boolean isWebLink(String link) {
        return link.startsWith("http://") || link.startsWith("https://");
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean canHandle(String link) {
            return !TextUtils.isEmpty(link) && (link.startsWith("xapplink://") || isWebLink(link));
        }

        /** The name of an in-app link: its last path segment (xapplink://app/setting gives "setting"). */
        public String parseName(String link) {
            String name = Uri.parse(link).getLastPathSegment();
            return name == null ? link : name;
        }

        public boolean open(String link, Activity activity, String fromSource) {
            if (!canHandle(link)) {
                return false;
            }
            if (isWebLink(link)) {
                return WebPageLauncher.start(activity, "", link);
            }
            return startInApp(activity, Uri.parse(link), fromSource, -1, false);
        }
    }
}
