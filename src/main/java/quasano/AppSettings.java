package quasano;

import com.fennomex.camera.account.AccountHelper;

/**
 * The user's ad settings: whether the build channel changed, and whether the user is ad-free.
 */
public final class AppSettings {
    private AppSettings() {
    }

    /** changed is 1 when the build channel differs from the ad provider's. */
    public static boolean isChannelChanged(int changed) {
        return changed == 1;
    }

    /** A VIP user sees no ads. */
    public static boolean isAdFree() {
        return AccountHelper.isVip();
    }
}
