package com.belsaren.picku.free.view;

import android.app.Application;
import android.content.Context;

/**
 * The privacy tip shown once on the home, the first time it opens.
 */
public final class PrivacyTipHelper {
    private PrivacyTipHelper() {
    }

    public static boolean shouldShow(Application application) {
        return !application.getSharedPreferences("privacy_tip", Context.MODE_PRIVATE).getBoolean("shown", false);
    }

    public static void markShown(Application application) {
        application.getSharedPreferences("privacy_tip", Context.MODE_PRIVATE).edit().putBoolean("shown", true).apply();
    }
}
