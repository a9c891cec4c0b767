package quasano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/** Decodes an image off the UI thread and hands the bitmap (null when it cannot be read) back on the UI thread. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    /** Loads a file, or through Glide a URL or content Uri. */
    public static void load(Context context, String path, Callback callback) {
        final Context appContext = context.getApplicationContext();
        deliver(Task.callInBackground(() -> {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            if (new File(path).isFile()) {
                return BitmapFactory.decodeFile(path);
            }
            return Glide.with(appContext).asBitmap().load(path)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        }), callback);
    }

    /** Loads a local file. */
    public static void loadFromPath(String path, Callback callback) {
        deliver(Task.callInBackground(() -> TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path)), callback);
    }

    private static void deliver(Task<Bitmap> task, Callback callback) {
        task.continueWith(t -> {
            callback.onLoaded(t.isFaulted() ? null : t.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
