/*
 * Singleton helper that builds and starts intents for the main and splash screens and exposes the
 * main activity class.
 */
package com.belsaren.picku.free;

import android.app.Activity;
import android.content.Intent;

import cn.quasano.MainActivity;
import cn.quasano.SplashHulkActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainNavigator {

    public static final MainNavigator INSTANCE = new MainNavigator();

    private MainNavigator() {
    }

    /**
     * setFlags replaces all flags. isFlagTop selects FLAG_ACTIVITY_NEW_TASK with
     * FLAG_ACTIVITY_CLEAR_TASK, otherwise FLAG_ACTIVITY_CLEAR_TOP.
     */
    public final void openMainActivity(Activity context, boolean isFlagTop, String fromSource) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent in = new Intent(context, MainActivity.class);
        if (isFlagTop) {
            // NEW_TASK together with CLEAR_TASK discards the current task, so the main screen
            // becomes its only activity.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task; if
            // there is none, a new instance starts.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The key is spelled "form_source", and readers must use exactly that spelling.
        in.putExtra("form_source", fromSource);
        context.startActivity(in);
    }

    public final void openSplashActivity(Activity activity, boolean hasEntryItem) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, SplashHulkActivity.class);
        // The receiving activity reads this boolean back under the key extra_arg1.
        intent.putExtra("extra_arg1", hasEntryItem);
        activity.startActivity(intent);
    }

    public final Class<MainActivity> getMainActivityClass() {
        return MainActivity.class;
    }

    public final String getValueOrEmpty(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return "";
    }
}
