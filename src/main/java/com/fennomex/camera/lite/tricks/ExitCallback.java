/*
 * Cancel listener that finishes the given activity; TrickCallbackImpl attaches it to the recommend
 * dialog, so cancelling that dialog closes the screen.
 */
package com.fennomex.camera.lite.tricks;

import android.app.Activity;

import quasano.BaseDialogFragment;

public final class ExitCallback implements BaseDialogFragment.CancelListener {
    final Activity activity;

    ExitCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
