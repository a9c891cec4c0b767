package quasano;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded store resources of one type live: {@code <files>/download/<type>}.
 */
public final class DownloadPathResolver {
    private DownloadPathResolver() {
    }

    public static String getDownloadFilePath(Context context, int type) {
        File dir = new File(new File(context.getFilesDir(), "download"), String.valueOf(type));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
