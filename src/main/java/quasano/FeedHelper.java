package quasano;

import com.belsaren.picku.materialugc.bean.MaterialBean;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

/**
 * Small helpers of the home feed.
 */
public final class FeedHelper {
    public static final Companion Companion = new Companion();

    private FeedHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Whether the feed may show the rows that need the user's pictures (type 2). */
        public boolean hasPermission() {
            Context context = AppContext.getContext();
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }

        /** Uses a material the app ships, as MaterialApplier does with "local". */
        public void applyLocalMaterial(Context context, MaterialBean bean, String from) {
            MaterialApplier.apply(context, bean, from, "local");
        }

        /** The android.resource uri of one of the app's resources. */
        public Uri getResourceUri(int resId) {
            Context context = AppContext.getContext();
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        }
    }
}
