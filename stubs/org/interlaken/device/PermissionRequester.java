// Stand-in for the Interlaken device library: asks for runtime permissions (the stand-in has none to ask).
package org.interlaken.device;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void requestPermissions(boolean onlyMissing) {
    }
}
