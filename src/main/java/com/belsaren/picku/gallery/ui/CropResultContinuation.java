/*
 * Bolts continuation that hands a finished task's String result to an optional Kotlin callback and
 * returns null. cropAndSave attaches it with the UI thread executor, so the callback runs on the
 * UI thread.
 */
package com.belsaren.picku.gallery.ui;

import bolts.Continuation;
import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Delivers the saved image path to the callback
 */
final class CropResultContinuation<TTaskResult, TContinuationResult> implements Continuation {
    final Function1<String, Unit> callback;

    @Override
    public Object then(Task task) {
        return this.handleResult(task);
    }

    public final Void handleResult(Task<String> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        Function1<String, Unit> callback = this.callback;
        // A null callback is tolerated; the result is then dropped.
        if (callback != null) {
            callback.invoke(task.getResult());
        }

        return null;
    }

    CropResultContinuation(Function1<? super String, Unit> callback) {
        this.callback = (Function1<String, Unit>) callback;
    }
}
