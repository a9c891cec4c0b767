// Stand-in for the Nox config/update SDK's obfuscated warm-up entry (does nothing).
package com.nox;

public final class h {
    private h() {
    }

    public static void a() {
    }
}
