// Stand-in for the Hera crash-reporting SDK: tells whether a process is the SDK's crash-report process.
package org.hera.crash;

public final class HeraCrash {
    /** Suffix of the process the crash SDK runs its reporter in. */
    private static final String CRASH_PROCESS_SUFFIX = ":crash";

    private HeraCrash() {
    }

    public static boolean isCrashProcess(String processName) {
        return processName != null && processName.endsWith(CRASH_PROCESS_SUFFIX);
    }
}
