package com.fennomex.camera.lite.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Posts work to the main thread without holding on to its context: the work is dropped if the
 * context is gone, or is an Activity that is finishing, when its time comes.
 */
public final class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WeakReference<Context> contextRef;

    public WeakHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(() -> {
            Context context = contextRef.get();
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            runnable.run();
        }, delayMillis);
    }
}
