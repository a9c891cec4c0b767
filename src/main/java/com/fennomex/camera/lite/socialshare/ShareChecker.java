/*
 * Declares checks on a package/class pair and on an activity.
 */
package com.fennomex.camera.lite.socialshare;

import android.app.Activity;

public interface ShareChecker {

    boolean checkPackage(String packageName, String className);

    boolean checkActivity(Activity activity);
}
