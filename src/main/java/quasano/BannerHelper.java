package quasano;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows one promotion as a popup on a screen; its button opens the promotion.
 */
public final class BannerHelper {
    private final InfoBean banner;

    public BannerHelper(InfoBean banner) {
        this.banner = banner;
    }

    /** Kotlin's default-argument form: bit 2 of mask leaves fromSource at "home_page". */
    public static void show(BannerHelper helper, FragmentActivity activity, String fromSource, int mask, Object marker) {
        helper.show(activity, (mask & 2) != 0 ? "home_page" : fromSource);
    }

    public void show(FragmentActivity activity, String fromSource) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(banner.getTitle())
                .setPositiveButton(cn.quasano.photoeditor.R.string.home_banner_open, (dialog, which) -> banner.open(activity, fromSource))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
