package quasano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import bolts.Task;

import java.io.File;
import java.util.List;

/** Joins saved frames into one animated GIF ("preview.gif" in the given folder), off the UI thread. */
public final class ImageComposer {
    private static final ImageComposer INSTANCE = new ImageComposer();

    public interface Callback {
        void onSuccess(String path);

        void onError(Exception exp);
    }

    private ImageComposer() {
    }

    public static ImageComposer getInstance() {
        return INSTANCE;
    }

    /** Calls back on the UI thread with the GIF's path, or the reason it could not be written. */
    public void compose(List<String> imagePaths, Callback callback, String dir) {
        Task.callInBackground(() -> {
            File folder = new File(dir);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IllegalStateException("no folder " + dir);
            }
            GifEncoder encoder = new GifEncoder();
            for (String path : imagePaths) {
                Bitmap frame = BitmapFactory.decodeFile(path);
                if (frame == null) {
                    throw new IllegalArgumentException("not an image: " + path);
                }
                encoder.addFrame(frame);
            }
            String out = new File(folder, "preview.gif").getAbsolutePath();
            encoder.setOutputPath(out);
            if (!encoder.encode()) {
                throw new IllegalStateException("cannot write " + out);
            }
            return out;
        }).continueWith(t -> {
            if (t.isFaulted()) {
                callback.onError(t.getError());
            } else {
                callback.onSuccess(t.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
