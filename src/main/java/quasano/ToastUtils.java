/*
 * Static helpers that show short toasts from a string or string resource, at a chosen position, or
 * inside a custom layout. showToastRes, showToast and showToastAt return early on a null context,
 * and every path but showToastDuration drops empty messages. showToast and showLayoutToast post
 * their work to the UI thread through a bolts Task, while showToastAt and showToastDuration show
 * on the caller's thread and swallow exceptions.
 */
package quasano;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Task;

import com.fennomex.camera.base.R;

import java.util.concurrent.Callable;

public class ToastUtils {
    /**
     * Created once by showLayoutToast and reused for every later layout toast, so each call
     * replaces the view of the same instance.
     */
    private static Toast toast;

    public static void showToastRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        String str = context.getString(resId);
        showToast(context, str);
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}.
     */
    public static void showToastDuration(Context c, String msg, int duration) {
        try {
            // Above Android 10 the toast is shown with the application context; on older versions
            // the given context is used as is.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                c = getAppContext(c);
            }
            ToastCompat.show(c, msg, duration);
        } catch (Exception ignore) {
        }
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Context c = getAppContext(context);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting through the UI thread executor lets callers on background threads show toasts.
        Task.call(() -> showToastOnUi(c, msg), Task.UI_THREAD_EXECUTOR);
    }

    private static Void showToastOnUi(Context c, String msg) throws Exception {
        showToastDuration(c, msg, Toast.LENGTH_SHORT);
        return null;
    }

    public static void showToastAt(Context context, String msg, int gravity,
                                   int xOffset,
                                   int yOffset) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context c = getAppContext(context);
        try {
            ToastCompat.show(c, msg, Toast.LENGTH_SHORT,
                    gravity, xOffset, yOffset);
        } catch (Exception ignore) {
        }
    }

    private static Context getAppContext(Context context) {
        // Falls back to the given context when it has no application context, so a non-null input
        // never yields null.
        Context c = context.getApplicationContext();
        if (c != null) {
            return c;
        }
        return context;
    }

    public static void showLayoutToast(Context context, String msg, int layout) {
        final Context appContext = getAppContext(context);
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                LayoutInflater inflater = (LayoutInflater) appContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflate the custom toast layout.

                View v = inflater.inflate(layout, null);
                TextView tv = (TextView) v.findViewById(R.id.toast);
                if (tv != null) {
                    tv.setText(msg);
                }

                if (toast == null) {
                    toast = new Toast(appContext);
                }
                // Layout toasts always use the long duration, and the message is set only if the
                // layout has a view with the toast id.
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(v);
                toast.show();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
