// Stand-in for the Hera crash-reporting SDK: crash handler set-up (reports nothing).
package org.hera.crash;

public final class CrashHandler {
    private CrashHandler() {
    }

    public static void init() {
    }
}
