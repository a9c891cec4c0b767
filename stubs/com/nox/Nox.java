// Stand-in for the Nox config/update SDK: keeps the provider; checks for no updates.
package com.nox;

import android.app.Application;

public final class Nox {
    private static Application application;
    private static NoxProvider provider;

    private Nox() {
    }

    public static void init(Application app, NoxProvider noxProvider) {
        application = app;
        provider = noxProvider;
    }
}
