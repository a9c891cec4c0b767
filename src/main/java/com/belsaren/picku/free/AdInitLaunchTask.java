/*
 * Launch task that runs the privacy-agreed SDK setup on the main thread when the launch box runs
 * it, and reports failure if no application instance is stored yet.
 */
package com.belsaren.picku.free;

import android.app.Application;
import android.content.Context;

import com.tbu.lib.launchbox.LaunchTask;

class AdInitLaunchTask extends LaunchTask {

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    protected boolean execute(final Context context) {
        // applicationInstance is only set in CameraApp.onCreate, so a run before that returns
        // false and initializes nothing.
        Application application = CameraApp.Companion.getApplicationInstance();
        if (application == null) {
            return false;
        }

        new AppSdkAgreedPrivacyInit().init2(application);
        return true;
    }

    @Override
    public Class<? extends LaunchTask>[] getDependencies() {
        // An empty array means no other task has to finish first.
        return new Class[0];
    }
}
