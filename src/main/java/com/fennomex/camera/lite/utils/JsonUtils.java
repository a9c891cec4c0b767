package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes JSON text files in the app's files directory.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The file's text, or null when it is missing, unreadable or larger than maxSize bytes. */
    public static String readFile(Context context, String name, long maxSize) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile() || file.length() > maxSize) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's text; returns false when it cannot be written. */
    public static boolean writeFile(Context context, String content, String name) {
        File file = new File(context.getFilesDir(), name);
        File tmp = new File(context.getFilesDir(), name + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    /** A file Uri for the file. */
    public static Uri toUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** Whether face API uses are counted by FaceApiTimes (app_config.prop), not the old prefs key. */
    public static boolean useNewFaceApiCounter() {
        return Boolean.parseBoolean(quasano.AppContext.getConfig("app_config.prop", "new_face_api_counter", "true"));
    }

    /** The app's files directory, where the JSON files and the watermark are kept. */
    public static File getStorageDir(Context context) {
        return context.getFilesDir();
    }

    /** The path the image is shared from: the image file itself; "" when it is not a file. */
    public static String getCoverPath(Context context, String imagePath) {
        File file = imagePath == null ? null : new File(imagePath);
        return file != null && file.isFile() ? file.getAbsolutePath() : "";
    }

    /** The app's folder in the shared Pictures directory. */
    private static File picturesFolder() {
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), "PhotoEditor");
    }

    /** A new file path for a saved image in the shared Pictures folder the gallery shows, ending in ext. */
    public static String createImagePath(Context context, String ext) {
        File dir = picturesFolder();
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ext).getAbsolutePath();
    }

    /** A new file path in the app's cache folder, ending in ext. */
    public static String createCachePath(Context context, String ext) {
        File dir = new File(context.getCacheDir(), "emoji");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + ext).getAbsolutePath();
    }

    /**
     * Copies the image into the shared Pictures folder, where the gallery (MediaStore) shows it and
     * other apps can read it, and returns the copy's path. timeLine does not change the copy.
     */
    public static String buildPath(String imagePath, boolean timeLine) throws IOException {
        File source = new File(imagePath);
        File dir = picturesFolder();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        File target = new File(dir, source.getName());
        if (target.getCanonicalFile().equals(source.getCanonicalFile())) {
            MediaScannerConnection.scanFile(quasano.AppContext.getContext(), new String[]{target.getAbsolutePath()}, null, null);
            return target.getAbsolutePath();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        MediaScannerConnection.scanFile(quasano.AppContext.getContext(), new String[]{target.getAbsolutePath()}, null, null);
        return target.getAbsolutePath();
    }
}
