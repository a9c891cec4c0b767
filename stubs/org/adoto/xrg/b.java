// Stand-in for the Xrg device-registration SDK's obfuscated entry points (warm-up and consent
// notices; the stand-in registers nothing).
package org.adoto.xrg;

public final class b {
    private b() {
    }

    public static void a() {
    }

    public static void b() {
    }

    public static void c() {
    }
}
