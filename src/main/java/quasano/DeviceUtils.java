package quasano;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/** What this device offers to the editors. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True when an app is installed that lets the user pick a picture from the gallery. */
    public static boolean isGalleryEnabled() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return pick.resolveActivity(context.getPackageManager()) != null;
    }

    /** True on devices the system counts as low on memory, where animations are cut short. */
    public static boolean isLowEndDevice() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
