/*
 * Gate for LaunchBox that allows launch only after privacy consent is no longer pending. It also
 * lists four activity classes (splash, helper, image service and wake) for which isExcluded
 * returns true, and does nothing when a launch is blocked.
 */
package com.belsaren.picku.free;

import android.app.Activity;
import android.content.Context;

import cn.quasano.SplashHulkActivity;

import com.ptu.server.ImageServiceActivity;
import com.belsaren.picku.free.wakeup.MyWakeActivity;

import quasano.HelperActivity;
import quasano.PrivacyPrefs;

public final class LaunchGate implements com.tbu.lib.launchbox.LaunchBox.Gate {
    /**
     * Matched by identity, so subclasses of these activities do not match.
     */
    private final Class<?>[] excludedActivities = new Class[]{
            SplashHulkActivity.class,
            HelperActivity.class,
            ImageServiceActivity.class,
            MyWakeActivity.class
    };

    LaunchGate() {
    }

    @Override
    public boolean isLaunchAllowed() {
        // Reads the preference on each call, so launch becomes allowed as soon as consent is
        // recorded.
        return !PrivacyPrefs.INSTANCE.isPrivacyPending(CameraApp.Companion.getApplication());
    }

    @Override
    public boolean isExcluded(Class<? extends Activity> cls) {
        for (Class<?> exclude : excludedActivities) {
            if (cls == exclude) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBlocked(Context context) {
    }
}
