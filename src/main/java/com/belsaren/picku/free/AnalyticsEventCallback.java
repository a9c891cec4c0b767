package com.belsaren.picku.free;

import android.os.Bundle;

import quasano.EventReporter;
import quasano.Intrinsics;

/**
 * Both overloads forward to EventReporter. The string argument is checked for null but otherwise
 * dropped.
 */
public final class AnalyticsEventCallback implements org.lib.alexcommonproxy.AlexCommonProxy.EventCallback {

    AnalyticsEventCallback() {
    }

    @Override
    public void onEvent(String s, int i, Bundle bundle) {
        Intrinsics.d(s, "s");
        Intrinsics.d(bundle, "bundle");
        EventReporter.report(i, bundle);
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        Intrinsics.d(bundle, "bundle");
        EventReporter.report(i, bundle);
    }
}
