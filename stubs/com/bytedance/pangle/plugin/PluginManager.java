// Stand-in for the Pangle plugin framework's com.bytedance.pangle.plugin.PluginManager: no plugin is installed.
package com.bytedance.pangle.plugin;

/**
 * Finds the SDK plugins installed; the stand-in has none.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** The plugin of that package, or null. */
    public Plugin getPlugin(String packageName) {
        return null;
    }
}
