// Stand-in for the Hera crash SDK's native ANR capture (no native library here; captures nothing).
package org.hera.crash.ndk;

public final class ANRCapture {
    private ANRCapture() {
    }

    public static void nativeInit() {
    }
}
