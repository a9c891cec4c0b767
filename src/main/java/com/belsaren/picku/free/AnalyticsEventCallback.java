/*
 * Forwards events from the common proxy to EventReporter, passing on only the numeric id and the
 * bundle; the string of the three-argument form is null-checked and then dropped.
 */
package com.belsaren.picku.free;

import android.os.Bundle;

import quasano.EventReporter;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventCallback implements org.lib.alexcommonproxy.AlexCommonProxy.EventCallback {

    AnalyticsEventCallback() {
    }

    @Override
    public void onEvent(String s, int i, Bundle bundle) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        EventReporter.report(i, bundle);
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        EventReporter.report(i, bundle);
    }
}
