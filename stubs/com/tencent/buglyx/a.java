// Stand-in for the Bugly-style crash-report SDK (com.tencent.buglyx), obfuscated entry: set-up only, reports nothing.
package com.tencent.buglyx;

import android.app.Application;

public final class a {
    private a() {
    }

    public static void a(Application application) {
    }
}
