package com.belsaren.picku.free.utils;

import android.app.Application;

import quasano.ContextInitializer;

/**
 * Set-up every app process does (the crash and push processes excepted): the context holders
 * that library code reads.
 */
public final class ProcessInitHelper {

    private ProcessInitHelper() {
    }

    public static void init(Application application) {
        ContextInitializer.init(application);
    }
}
