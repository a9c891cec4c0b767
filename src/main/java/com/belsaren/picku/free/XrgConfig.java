/*
 * Supplies fixed server settings to the Xrg library, with one host and one path each for info
 * requests and for registration.
 */
package com.belsaren.picku.free;

import org.adoto.xrg.AbstractConfig;

public final class XrgConfig extends AbstractConfig {

    XrgConfig() {
    }

    @Override public String getInfoHost() {
        return "https://u.sample-host.example";
    }

    @Override public String getRegisterHost() {
        return "https://r.sample-host.example";
    }

    @Override public String getInfoPath() { return "/info"; }

    @Override public String getRegisterPath() { return "/register"; }
}
