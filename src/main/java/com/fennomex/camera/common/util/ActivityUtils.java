/*
 * Reports whether a Context is an Activity that is finishing or, when
 * LiteUtils.isDestroyedSupported is set, already destroyed.
 */
package com.fennomex.camera.common.util;

import android.app.Activity;
import android.content.Context;

import com.fennomex.camera.lite.utils.LiteUtils;

public class ActivityUtils {

    public static boolean isActivityGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            // isDestroyed is consulted only when this flag is set; otherwise only isFinishing
            // decides.
            if (LiteUtils.isDestroyedSupported) {
                if (activity.isDestroyed()) {
                    return true;
                }
            }
        }
        // Contexts that are not Activities, including null, always return false.
        return false;
    }
}
