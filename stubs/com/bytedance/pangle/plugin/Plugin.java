// Stand-in for the Pangle plugin framework's com.bytedance.pangle.plugin.Plugin.
package com.bytedance.pangle.plugin;

/**
 * A loaded SDK plugin.
 */
public class Plugin {

    private final int version;

    Plugin(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
