// Stand-in for the Xrg device-registration SDK: keeps its reporter and server config; registers nothing.
package org.adoto.xrg;

public final class Xrg {
    private static XrgReporter reporter;
    private static XrgServerConfig serverConfig;

    private Xrg() {
    }

    public static void setReporter(XrgReporter xrgReporter) {
        reporter = xrgReporter;
    }

    public static void setServerConfig(XrgServerConfig config) {
        serverConfig = config;
    }
}
