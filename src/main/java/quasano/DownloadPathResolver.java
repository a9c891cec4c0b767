package quasano;

import android.content.Context;

import java.io.File;

/** The folder that downloads of one kind (a store item type such as 1600000) go to. */
public final class DownloadPathResolver {
    private DownloadPathResolver() {
    }

    /** {@code <app files>/download/<type>}, made when missing. */
    public static String getDownloadFilePath(Context context, int type) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(new File(base, "download"), String.valueOf(type));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
